/*
 * Pairs a File with a selection flag that starts true; being Serializable lets Navigator pass one
 * to the file info screen as an Intent extra.
 */
package com.quanoro.remover;

import java.io.File;
import java.io.Serializable;

public class FileItem implements Serializable {

    private File file;
    private boolean checked = true;

    public File getFile() {
        return file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
