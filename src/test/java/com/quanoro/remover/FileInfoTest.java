package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import databinding.ActivityFileInfoBinding;

/** FInAct as a tap on a file row starts it: details, open, share, delete and the SD-card pick. */
@RunWith(RobolectricTestRunner.class)
public class FileInfoTest {
    private File file;

    private FInAct launch() throws Exception {
        file = new File(Environment.getExternalStorageDirectory(), "report.pdf");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[2048]);
        out.close();
        FileItem item = new FileItem();
        item.setFile(file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FInAct.class)
                .putExtra("type", RuntimeEnvironment.getApplication().getString(R.string.document_label))
                .putExtra("info", item);
        return Robolectric.buildActivity(FInAct.class, intent).setup().get();
    }

    private Intent chooserTarget(FInAct activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showsDetailsOpensAndShares() throws Exception {
        FInAct activity = launch();
        ActivityFileInfoBinding binding = (ActivityFileInfoBinding) activity.binding;
        assertEquals("report.pdf", binding.fileName.getText().toString());
        assertEquals(Utils.formatFileSize(2048), binding.fileSize.getText().toString());
        assertEquals(file.getPath(), binding.filePath.getText().toString());

        activity.onOpenFileClick(null);
        Intent view = chooserTarget(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());

        activity.onShareClick(null);
        Intent send = chooserTarget(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
    }

    @Test
    public void deleteConfirmedRemovesFileAndShowsResult() throws Exception {
        FInAct activity = launch();
        activity.onDeleteFileClick(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForFinish(activity);
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ResultAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void pickTree(FInAct activity, String documentId) {
        Uri uri = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", documentId);
        Intent data = new Intent().setData(uri).addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.onActivityResult(100, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForFinish(FInAct activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void validSdCardTreeIsKeptAndDeleteGoesOn() throws Exception {
        FInAct activity = launch();
        pickTree(activity, "1234-5678:");
        waitForFinish(activity);
        PrefsHelper prefs = PrefsHelper.getInstance();
        assertEquals("content://com.android.externalstorage.documents/tree/1234-5678%3A",
                prefs.getStringDefault(activity, "sdCardUri", ""));
        assertTrue(prefs.getBooleanDefault(activity, "storagePermission", false));
        assertFalse(file.exists());
    }

    @Test
    public void wrongSdCardTreeIsRefusedAndCleared() throws Exception {
        FInAct activity = launch();
        PrefsHelper prefs = PrefsHelper.getInstance();
        prefs.putStringDefault(activity, "sdCardUri", "old");
        prefs.putBooleanDefault(activity, "storagePermission", true);
        pickTree(activity, "primary:");
        assertEquals("Please Select Right SD Card.", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getStringDefault(activity, "sdCardUri", "x"));
        assertFalse(prefs.getBooleanDefault(activity, "storagePermission", true));
        assertTrue(file.exists());
    }
}
