/*
 * Lists the saved duplicates of one file type, keeps a count and total size of the checked files,
 * and deletes the checked ones in the background. readIntent sets fileType, which initContent then
 * uses to load the list from AppPrefs, so it must run first. Each selection change re-runs
 * refreshSummary. A confirmed delete takes the checked FileItem entries out of the list, then
 * DeleteDuplicatesTask removes each file and opens the result screen with the count. goBack sets
 * stopRequested, which ends a running delete, and onActivityResult handles a removed single item
 * and a chosen SD card folder.
 */
package com.quanoro.remover;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import ads.AdManager;
import ads.FullScreenAdHelper;
import ads.InterstitialHelper;
import ads.RewardAdHelper;
import databinding.ActivityDuplicateBinding;

public class DupReAct extends BaseAct implements SelectionListener {
    /**
     * Like totalSize below, this is written only by refreshSummary on the main thread: the number
     * of checked FileItems whose file exists.
     */
    int fileCount;
    private long startTime;
    long totalSize;
    private FileListAdapter adapter;
    /**
     * May hold entries that are not FileItem. Every loop here skips them, and removeCheckedItems
     * never removes them.
     */
    private ArrayList duplicateItems;
    private int fileType;
    /**
     * Set by goBack and never cleared here. Once it is true, the delete task stops before its next
     * file and deleteFile stops scanning its list.
     */
    private boolean stopRequested = false;

    private ArrayList removeCheckedItems() {
        ArrayList removed = new ArrayList();
        // Walks from the end so that removing index i never shifts an entry not yet visited.
        // Example: [A, B checked, C checked] removes C at 2, then B at 1, leaves [A], and returns
        // C's file before B's.
        for (int i = duplicateItems.size() - 1; i >= 0; i--) {
            if (duplicateItems.get(i) instanceof FileItem) {
                FileItem fi = (FileItem) duplicateItems.get(i);
                if (fi.isChecked()) {
                    try {
                        duplicateItems.remove(i);
                        removed.add(fi.getFile());
                    } catch (Exception e) {
                        LogUtil.logError(Log.getStackTraceString(e));
                    }
                }
            }
        }
        // The list is pushed to the adapter and the summary refreshed before any file is deleted,
        // so the screen shows the removal at once.
        if (adapter != null) {
            adapter.setItems(duplicateItems);
        }
        refreshSummary();
        return removed;
    }

    private boolean isNoneChecked() {
        // An empty list, or one without FileItem entries, counts as none checked.
        boolean none = true;
        for (Object item : duplicateItems) {
            if (item instanceof FileItem && ((FileItem) item).isChecked()) {
                none = false;
            }
        }
        return none;
    }

    private void finishWithMessage(DupReAct activity, String message) {
        // Progress is dismissed on the activity handed in by the task, then the result screen
        // opens with the delete message.
        activity.dismissProgress();
        Navigator.startResultActivity(this,
                Utils.getTypeName(fileType), message, true);
    }

    @Override
    protected String getToolbarTitle() {
        // fileType values 1 to 4 each pick their own title string. The value 0, which is the
        // intent default, and any other value use the last one.
        switch (fileType) {
            case 1:
                return getString(2131886451);


            case 2:
                return getString(2131886448);

            case 3:
                return getString(2131886452);

            
            case 4:
                return getString(2131886450);

            default:
                return getString(2131886447);

        }
    }

    @Override
    protected Toolbar getToolbar() {
        return ((ActivityDuplicateBinding) binding).titleBar.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duplicate;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        duplicateItems = AppPrefs.getInstance().getDuplicates(fileType);
        // With nothing saved for this type, the result screen opens at once and the activity
        // finishes before an adapter exists or any ad is offered.
        if (duplicateItems.size() == 0) {
            Navigator.startResultActivity(this, Utils.getTypeName(fileType), getString(2131886406), false);
            finish();
            return;
        }
        adapter = new FileListAdapter(this, Utils.getTypeName(fileType), duplicateItems, this);
        ((ActivityDuplicateBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((ActivityDuplicateBinding) binding).recyclerView.setAdapter(adapter);
        refreshSummary();


        startTime = System.currentTimeMillis();

        // The animated dialog runs only while ads may show. After it closes, a shown ad sets
        // canShow to false so the next screen skips it, and no ad sets it back to true.
        if (AdManager.getInstance().canShow()) {
            showAnimatedDialog(new DismissCallback() {
                @Override
                public void onDismissed() {
                    AdManager.getInstance().showOnStart(DupReAct.this, new AdResultCallback() {
                        @Override
                        public void onResult(boolean showAd) {
                            AdManager.getInstance().setCanShow(!showAd);
                        }
                    });
                }
            });
        }
        // Shows the interstitial only when shouldShowAd(2) agrees and none of the three
        // full-screen helpers is already showing.
        if (Utils.shouldShowAd(2) && !FullScreenAdHelper.getInstance().isShowing()
                && !InterstitialHelper.getInstance().isShowing() && !RewardAdHelper.getInstance().isShowing()) {
            InterstitialHelper.getInstance().show();
        }
    }

    @Override
    public void goBack() {
        // Leaving waits for the back ad's result. Whatever the result, the activity goes back,
        // canShow is reset to true and any running delete is told to stop.
        AdManager.getInstance().showOnBack(this, new AdResultCallback() {
            @Override
            public void onResult(boolean showAd) {

                DupReAct.super.goBack();
                AdManager.getInstance().setCanShow(true);
                stopRequested = true;
                if (Utils.shouldShowAd(2) && !FullScreenAdHelper.getInstance().isShowing()
                        && !InterstitialHelper.getInstance().isShowing() && !RewardAdHelper.getInstance().isShowing()) {
                    InterstitialHelper.getInstance().show();
                }
            }
        });
    }

    @Override
    protected void readIntent() {
        // A missing extra gives 0, which getToolbarTitle handles with its default title.
        fileType = getIntent().getIntExtra("type", 0);
    }

    public void startDelete(String typeName, ArrayList files, ArrayList duplicates) {
        new DeleteDuplicatesTask(typeName, files, duplicates).execute();
    }

    public void deleteChecked() {
        // Checked entries leave the list here, on the main thread, and only the returned File
        // objects go to the background task.
        ArrayList files = removeCheckedItems();


        ArrayList duplicates = new ArrayList();
        String typeName = Utils.getTypeName(fileType);
        startDelete(typeName, files, duplicates);
    }

    public void refreshSummary() {
        if (duplicateItems.size() == 0) {
            return;
        }
        // Existence and length checks run on the serial executor, one refresh after another, over
        // a copy of the list taken on the main thread. Each refresh counts into its own totals and
        // hands them to fileCount and totalSize in onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            final ArrayList items = new ArrayList(duplicateItems);
            int count;
            long size;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The fields are zeroed here and filled only in onPostExecute, so they read 0
                // while a refresh runs.
                fileCount = 0;
                totalSize = 0;
                showProgress();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissProgress();
                // Example: two checked existing files of 1,000 and 2,500 bytes plus one unchecked
                // file give fileCount 2 and totalSize 3,500.
                fileCount = count;
                totalSize = size;
                ((ActivityDuplicateBinding) binding).summaryText.setText("(" + fileCount + " File(s), " + Utils.formatFileSize(totalSize) + " size)");
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    for (Object item : items) {
                        // A checked item whose file no longer exists is left out of both totals.
                        if ((item instanceof FileItem) && ((FileItem) item).isChecked() && ((FileItem) item).getFile().exists()) {
                            count++;
                            size += ((FileItem) item).getFile().length();

                        }
                    }
                } catch (Exception e) {
                    // An exception ends the loop, and the totals counted up to that point are
                    // still published.
                    e.printStackTrace();
                }


                return null;
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void onSelectionChanged() {
        refreshSummary();
    }

    public void showDeleteResult(DupReAct activity, String s) {
        finishWithMessage(activity, s);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The item at the adapter's selected position is removed only if that position is within
        // the list.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            int pos = adapter.getSelectedPosition();
            if (pos >= 0 && pos < duplicateItems.size()) {
                duplicateItems.remove(pos);
            }
            if (adapter != null) {
                adapter.setItems(duplicateItems);
            }
            refreshSummary();
        }
        // Request 100 returns an SD card folder the user picked. The grant is kept and the URI
        // checked before the checked files are deleted.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri treeUri = data.getData();

                if (DupApp.getInstance() != null) {
                    int takeFlags = data.getFlags();
                    // Only the read and write grant bits of the returned flags are passed on.
                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    try {
                        DupApp.getInstance().getContentResolver().takePersistableUriPermission(treeUri,
                                takeFlags);


                    }
                    catch (Exception e)
                    {
                        // If the permission cannot be kept, the delete still runs, and the URI is
                        // neither validated nor stored.
                        e.printStackTrace();
                        deleteChecked();
                        return;
                    }
                }


                // A valid SD card URI is saved with storagePermission set to true, and the delete
                // proceeds. Any other URI clears both prefs, and nothing is deleted.
                if (Utils.isValidSdCardUri(treeUri))
                {

                    PrefsHelper.getInstance().putStringDefault(this,
                            "sdCardUri"
                            , treeUri.toString());
                    PrefsHelper.getInstance().putBooleanDefault(this,
                            "storagePermission"
                            , true);

                    deleteChecked();


                }
                else
                {
                    ToastUtil.showToastMessage(this,
                            "Please Select Right SD Card.");
                    PrefsHelper.getInstance().putStringDefault(this,
                            "sdCardUri"
                            , "");
                    PrefsHelper.getInstance().putBooleanDefault(this,
                            "storagePermission"
                            , false);

                }



            }
            else
            {
                ToastUtil.showToastMessage(this,
                        "Please Select Right SD Card.");
                // Without data, only the stored URI is cleared, and storagePermission keeps its
                // earlier value.
                PrefsHelper.getInstance().putStringDefault(this,
                        "sdCardUri"
                        , "");

            }
        }
    }

    public void onDeleteClick(View view) {
        // No dialog opens when no FileItem is checked. The negative button has no listener, so it
        // only closes the dialog.
        if (isNoneChecked()) {
            ToastUtil.showAppToastMessage("Cannot delete, all items are unchecked");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(2131886184);
        builder.setMessage(2131886132);
        builder.setNegativeButton(2131886152, null);
        builder.setPositiveButton(2131886422, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteChecked();
            }
        });
        builder.show();
    }

    /**
     * Both this task and refreshSummary run on AsyncTask's serial executor, which execute() uses
     * by default. The summary queued by removeCheckedItems therefore finishes before deletion
     * starts.
     */
    private class DeleteDuplicatesTask extends AsyncTask<Void, Integer, Integer> {
        ArrayList duplicates;
        ArrayList files;
        String typeName;
        /**
         * Lets showResult check that the activity still exists and is not finishing before it
         * opens the result screen.
         */
        private final WeakReference<DupReAct> activityRef;

        public DeleteDuplicatesTask(String typeName, ArrayList files, ArrayList duplicates) {
            this.typeName = typeName;
            this.files = files;
            this.duplicates = duplicates;
            activityRef = new WeakReference<>(DupReAct.this);
        }


        private void deleteFile(File file) {


            // Maps file length to the candidate files of typeName. Only the bucket with this
            // file's length can hold its path.
            HashMap<Long, ArrayList<File>> filesByLength =
                    Utils.getDuplicateMap(typeName, file);

            if (filesByLength != null) {

                ArrayList<File> sameLengthFiles =
                        filesByLength.get(file.length());

                if (sameLengthFiles != null && sameLengthFiles.size() > 0) {



                    int i = 0;
                    while (i < sameLengthFiles.size() && !stopRequested) {

                        // Every entry with the same path is deleted and removed. Example: for
                        // paths [x, y, x] and file x, index 0 is deleted, leaving [y, x] at i 0; y
                        // is skipped; then the second x is deleted, leaving [y].
                        if (sameLengthFiles.get(i).getPath().equals(file.getPath())) {


                            File toBeRemoved = sameLengthFiles.get(i);

                            // Files outside the SD card use File.delete, and SD card files go
                            // through the document file from Utils.getDocumentFile. Failures are
                            // swallowed per file, so the loop goes on.
                            if (!Utils.isOnSdCard(toBeRemoved, DupApp.getInstance())) {

                                try {
                                    toBeRemoved.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }else {
                                try {
                                    Utils.getDocumentFile(typeName,
                                            toBeRemoved, false, DupReAct.this).delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            sameLengthFiles.remove(i);
                            // the following entry now sits at the same index
                            continue;



                        }
                        i++;
                    }


                }


            }


        }

        protected Integer deleteFiles(Void... voids) {
            // Starts at 1 and rises once per file that is gone after its delete. showResult
            // subtracts 1, so 3 deleted files give 4, shown as 3.
            int deleted = 1;
            try {
                // With typeName or duplicateItems null, nothing is deleted and the count stays 1,
                // shown as 0.
                if (typeName != null && duplicateItems != null) {
                    for (Object item : files) {
                        if (!stopRequested) {
                            deleteFile((File) item);
                            // A file counts when it is absent after deleteFile, so one that was
                            // already gone also counts.
                            if (!((File) item).exists()) {
                                deleted++;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return deleted;
        }

        protected void showResult(Integer deleted) {
            try {
                // Nothing is shown when the weak reference is cleared or the activity is
                // finishing. Errors while showing are logged, not thrown.
                if (activityRef.get() != null) {
                    if (!activityRef.get().isFinishing()) {
                        showDeleteResult(activityRef.get(), (deleted - 1) + " " + getString(2131886219));
                    }
                }
            } catch (Exception e) {
                LogUtil.logError(Log.getStackTraceString(e));
            }
        }

        @Override
        protected void onPreExecute() {
            // This progress stays up until finishWithMessage dismisses it through
            // showDeleteResult.
            showProgress();
        }

        @Override
        protected Integer doInBackground(Void[] params) {
            return deleteFiles(params);
        }

        @Override
        protected void onPostExecute(Integer result) {
            showResult(result);
        }
    }

}
