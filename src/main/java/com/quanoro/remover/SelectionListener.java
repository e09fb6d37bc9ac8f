/*
 * Callback with one method that FileListAdapter calls after a checkbox changes an item.
 */
package com.quanoro.remover;

public interface SelectionListener {
    void onSelectionChanged();
}
