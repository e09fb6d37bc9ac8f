/*
 * Shows one file's name, size, path and preview, and lets the user open, share or delete it.
 * readIntent fills type and fileItem from the launching Intent, getToolbarTitle sets iconRes from
 * type, and initContent fills the views through bindFileInfo. All three need type: a null type
 * reaches the app-name title in getToolbarTitle but makes applyPreview's equals calls throw.
 * Deleting runs from the confirm dialog through deleteFile on a worker thread, then onDeleteDone
 * and finishDelete. onActivityResult saves a picked storage Uri under request code 100 before
 * running the delete again.
 */
package com.quanoro.remover;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import databinding.ActivityFileInfoBinding;

public class FInAct extends BaseAct {
    /**
     * Deserialized from the "info" extra and read by every action here, so if it is null,
     * bindFileInfo throws at once.
     */
    private FileItem fileItem;
    /**
     * Category label from the "type" extra, compared with the audio, video, document, image and
     * other label strings to pick the title, icon, preview and open Intent.
     */
    private String type;
    /**
     * Stays 0 unless getToolbarTitle matched one of the five labels; it is then still used as
     * Glide's placeholder and error image and in applyPreview's last branch.
     */
    private int iconRes;

    /**
     * The delete runs off the main thread. showProgress runs before it and, on the main thread after
     * it, onDeleteDone when removeFile returned; when removeFile threw, the progress is dismissed and
     * the file stays on screen.
     */
    private void deleteFile() {
        AsyncTask async = new AsyncTask() {
            protected Object doInBackground(Object[] params) {
                try {
                    // Any exception thrown here, including a NullPointerException from a null
                    // fileItem, becomes the task's result instead of ending the worker thread.
                    Utils.removeFile(FInAct.this, fileItem.getFile(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
                return null;
            }

            protected void onPostExecute(Object obj) {
                super.onPostExecute(obj);
                if (obj == null) {
                    onDeleteDone();
                } else {
                    dismissProgress();
                }
            }

            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }
        };
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * File.length returns 0 for a missing file, so such a file shows a size formatted from 0 bytes
     * rather than failing.
     */
    private void bindFileInfo() {
        ((ActivityFileInfoBinding) binding).fileName.setText(fileItem.getFile().getName());
        ((ActivityFileInfoBinding) binding).fileSize.setText(Utils.formatFileSize(fileItem.getFile().length()));
        ((ActivityFileInfoBinding) binding).filePath.setText(fileItem.getFile().getPath());
        applyPreview();
    }

    /**
     * Glide loads asynchronously and shows iconRes while loading and when decoding fails; the
     * catch only sees exceptions thrown while the request is being built.
     */
    private void loadThumbnail() {
        try {
            Glide.with(this).load(fileItem.getFile().getPath()).apply(new RequestOptions().placeholder(iconRes).error(iconRes)).into(((ActivityFileInfoBinding) this.binding).thumbnail);
        } catch (Exception e) {
            LogUtil.logError(Log.getStackTraceString(e));
        }
    }

    /**
     * Picks the preview by category first, then by name suffix. The suffix tests lower-case the
     * name but check for no dot, so "APP.APK" and also "myapk" both get the apk icon.
     */
    private void applyPreview() {
        if (this.type.equals(getString(R.string.image_label))) {
            ViewGroup.LayoutParams lp = ((ActivityFileInfoBinding) this.binding).previewContainer.getLayoutParams();
            // Both sides get the same converted value, so image previews sit in a square
            // container; videos keep the container's layout size.
            lp.width = Utils.dpToPx(this, 250f);
            lp.height = Utils.dpToPx(this, 250f);
            ((ActivityFileInfoBinding) this.binding).previewContainer.setLayoutParams(lp);
            loadThumbnail();
        } else if (this.type.equals(getString(R.string.video_label))) {
            loadThumbnail();
        } else if (this.fileItem.getFile().getName().toLowerCase().endsWith("apk")) {
            ((ActivityFileInfoBinding) this.binding).thumbnail.setImageResource(R.mipmap.ic_apk);
        } else if (this.fileItem.getFile().getName().toLowerCase().endsWith("zip")
                || this.fileItem.getFile().getName().toLowerCase().endsWith("jar")) {
            ((ActivityFileInfoBinding) this.binding).thumbnail.setImageResource(R.mipmap.ic_zip);
        } else {
            ((ActivityFileInfoBinding) this.binding).thumbnail.setImageResource(this.iconRes);
        }
    }

    /**
     * Sends RESULT_OK, leaves through goBack, and then starts the result screen with type, the
     * success text and true. If any step throws, only a toast with the same text is shown, and the
     * steps already run are not undone.
     */
    private void finishDelete() {
        try {
            dismissProgress();
            setResult(RESULT_OK);
            goBack();
            Navigator.startResultActivity(this, type, "1\n" + getString(R.string.delete_successfully), true);
        } catch (Exception e) {
            ToastUtil.showAppToastMessage("1\n" + getString(R.string.delete_successfully));
        }
    }

    // Also picks the fallback icon for the file type
    @Override
    protected String getToolbarTitle() {
        // Labels are tried in the order audio, video, document, image, other, each with the label
        // on the left, so a null type matches none and returns the app name.
        if (getString(R.string.audio_label).equals(type)) {
            iconRes = R.mipmap.ic_audio;
            return getString(R.string.audio_info);
        }
        if (getString(R.string.video_label).equals(type)) {
            iconRes = R.mipmap.ic_video;
            return getString(R.string.video_info);
        }
        if (getString(R.string.document_label).equals(type)) {
            iconRes = R.mipmap.ic_doc;
            return getString(R.string.doc_info);
        }
        if (getString(R.string.image_label).equals(type)) {
            iconRes = R.mipmap.ic_image;
            return getString(R.string.image_info);
        }
        if (getString(R.string.other_label).equals(type)) {
            iconRes = R.mipmap.ic_other;
            return getString(R.string.other_info);
        }
        return getString(R.string.app_name);
    }

    @Override
    protected Toolbar getToolbar() {
        return ((ActivityFileInfoBinding) binding).toolbarLayout.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_info;
    }

    @Override
    protected void initContent(Bundle bundle) {
        bindFileInfo();
    }

    @Override
    protected void readIntent() {
        // getSerializableExtra returns null when "info" is absent, and the cast throws
        // ClassCastException if the extra holds another Serializable type.
        type = getIntent().getStringExtra("type");
        fileItem = (FileItem) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void initViews() {
    }

    /**
     * The delete task calls this on the main thread only after removeFile returned normally.
     */
    public void onDeleteDone() {
        finishDelete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled; every other result just reaches the
        // superclass.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (DupApp.getInstance() != null) {
                    // Keeps only the read and write grant bits the result carried, so only access
                    // that was granted is persisted; for example, a read-only grant gives
                    // persisted read access only.
                    int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    try {
                        DupApp.getInstance().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If persisting fails, the delete still runs at once, but the Uri is
                        // neither checked nor saved to preferences.
                        deleteFile();
                        return;
                    }
                }
                // A Uri that passes isValidSdCardUri is stored as sdCardUri with storagePermission
                // true before the delete. A rejected one clears both keys and leaves the file in
                // place.
                if (Utils.isValidSdCardUri(uri)) {
                    PrefsHelper.getInstance().putStringDefault(this, "sdCardUri", uri.toString());
                    PrefsHelper.getInstance().putBooleanDefault(this, "storagePermission", true);
                    deleteFile();
                } else {
                    ToastUtil.showToastMessage(this, "Please Select Right SD Card.");
                    PrefsHelper.getInstance().putStringDefault(this, "sdCardUri", "");
                    PrefsHelper.getInstance().putBooleanDefault(this, "storagePermission", false);
                }
            } else {
                // With no data Intent only sdCardUri is cleared; storagePermission keeps its
                // earlier value.
                ToastUtil.showToastMessage(this, "Please Select Right SD Card.");
                PrefsHelper.getInstance().putStringDefault(this, "sdCardUri", "");
            }
        }
    }

    /**
     * Only the positive button starts deleteFile; the cancel button has a null listener, so it
     * just closes the dialog.
     */
    public void onDeleteFileClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(fileItem.getFile().getName() + "\n\n" + getString(R.string.are_you_sure));
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteFile();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public void onOpenFileClick(View view) {
        try {
            Intent fileIntent;
            if (type.equals(getString(R.string.audio_label))) {
                fileIntent = new Intent();
                fileIntent.setAction(Intent.ACTION_VIEW);
                File file = new File(fileItem.getFile().getPath());
                // Only the audio branch checks that the file exists; a missing file does nothing
                // and shows no message.
                if (file.exists()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        fileIntent.setDataAndType(Uri.fromFile(file), "audio/*");
                    } else {
                        Uri uri = FileProvider.getUriForFile(DupApp.getInstance(), "com.duplicatefileremover.duplicatefilefinder.duplicatephoto.fileProvider", file);
                        // This grant targets this app's own package; the
                        // FLAG_GRANT_READ_URI_PERMISSION on the Intent is what passes read access
                        // to the chosen app.
                        grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        fileIntent.setDataAndType(uri, "audio/*");
                        fileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivity(Intent.createChooser(fileIntent, "Complete action using"));
                }
            } else if (type.equals(getString(R.string.video_label))) {
                fileIntent = new Intent(Intent.ACTION_VIEW);
                Uri uri = FileProvider.getUriForFile(DupApp.getInstance(), "com.duplicatefileremover.duplicatefilefinder.duplicatephoto.fileProvider", fileItem.getFile());
                fileIntent.setDataAndType(uri, "video/*");
                fileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(fileIntent, "Complete action using"));
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri uri = Uri.fromFile(fileItem.getFile());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                MimeTypeMap map = MimeTypeMap.getSingleton();
                intent.setDataAndType(uri, map.hasExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) ?
                        map.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) : "*/*");
                startActivity(intent);
            } else {
                fileIntent = new Intent(Intent.ACTION_VIEW);
                Uri uri = FileProvider.getUriForFile(DupApp.getInstance(), "com.duplicatefileremover.duplicatefilefinder.duplicatephoto.fileProvider", fileItem.getFile());
                grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fileIntent.setType("*/*");
                fileIntent.setData(uri);
                fileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(fileIntent, "Complete action using"));
            }
        } catch (Exception e) {
            // Any failure while building or starting the Intent is only logged, so the tap has no
            // visible effect.
            LogUtil.checkEmpty("Duplicate item clicked: " + e.getLocalizedMessage());
        }
    }

    public void onShareClick(View view) {
        Utils.shareFile(this, fileItem.getFile());
    }
}
