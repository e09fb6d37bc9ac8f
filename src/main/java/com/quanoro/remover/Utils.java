package com.quanoro.remover;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import ads.AdManager;

public abstract class Utils {

    private static final String FILE_PROVIDER_AUTHORITY =
            "com.duplicatefileremover.duplicatefilefinder.duplicatephoto.fileProvider";
    private static final int[] SCAN_TYPES = {1, 2, 3, 4, 0};

    /**
     * The label of a scan type (1 image, 2 audio, 3 video, 4 document, anything else other).
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return DupApp.getInstance().getString(R.string.image_label);
            case 2:
                return DupApp.getInstance().getString(R.string.audio_label);
            case 3:
                return DupApp.getInstance().getString(R.string.video_label);
            case 4:
                return DupApp.getInstance().getString(R.string.document_label);
            default:
                return DupApp.getInstance().getString(R.string.other_label);
        }
    }

    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2f KB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2f MB", mb);
        }
        return String.format(Locale.US, "%.2f GB", mb / 1024.0);
    }

    /**
     * The saved map (length -> duplicate files) of the type with this label, the live object, or
     * null when nothing is saved.
     */
    public static HashMap<Long, ArrayList<File>> getDuplicateMap(String typeName, File file) {
        for (int type : SCAN_TYPES) {
            if (getTypeName(type).equals(typeName)) {
                return AppPrefs.getInstance().getSavedMap(type);
            }
        }
        return null;
    }

    /** Deletes the file, through the SD-card tree where it lies on one; throws when it stays. */
    public static void removeFile(Context context, File file, String typeName) throws IOException {
        boolean deleted;
        if (isOnSdCard(file, context)) {
            deleted = getDocumentFile(typeName, file, false, context).delete();
        } else {
            deleted = file.delete();
        }
        if (!deleted) {
            throw new IOException("Could not delete " + file.getPath());
        }
    }

    public static boolean isOnSdCard(File file, Context context) {
        return getSdCardRoot(file, context) != null;
    }

    /**
     * The DocumentFile of the file under the stored SD-card tree, or null when a path segment is
     * missing. Without a stored tree, an Activity context is asked to pick one (request code 100)
     * and null is returned.
     */
    public static DocumentFile getDocumentFile(String typeName, File file, boolean isDirectory, Context context) {
        String treeUri = PrefsHelper.getInstance().getStringDefault(context, "sdCardUri", "");
        if (TextUtils.isEmpty(treeUri)) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 100);
            }
            return null;
        }
        String root = getSdCardRoot(file, context);
        if (root == null) {
            return null;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));
        for (String segment : file.getPath().substring(root.length()).split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            document = document.findFile(segment);
            if (document == null) {
                return null;
            }
        }
        return document;
    }

    /**
     * A tree of the external-storage documents provider on a volume other than the primary one.
     */
    public static boolean isValidSdCardUri(Uri uri) {
        if (!"com.android.externalstorage.documents".equals(uri.getAuthority())
                || !DocumentsContract.isTreeUri(uri)) {
            return false;
        }
        String documentId = DocumentsContract.getTreeDocumentId(uri);
        int colon = documentId.indexOf(':');
        String volume = colon >= 0 ? documentId.substring(0, colon) : documentId;
        return !"primary".equals(volume);
    }

    public static void shareFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type != null ? type : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getLaunchCount(Context context) {
        return PrefsHelper.getInstance().getIntDefault(context, "launch_count", 0);
    }

    public static void setLaunchCount(Context context, int count) {
        PrefsHelper.getInstance().putIntDefault(context, "launch_count", count);
    }

    public static void openRateStore(Context context) {
        openStorePage(context, context.getPackageName());
    }

    /**
     * Launches the app with that package, or opens its store page when it is not installed.
     */
    public static void openOtherApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            openStorePage(context, packageName);
        }
    }

    /**
     * Ad gates against the number of ads shown so far.
     */
    public static boolean isAdAllowed(int n) {
        return AdManager.getInstance().getShowCount() < n;
    }

    public static boolean shouldShowAd(int n) {
        return AdManager.getInstance().getShowCount() < n;
    }

    public static boolean meetsCount(int n) {
        return AdManager.getInstance().getShowCount() >= n;
    }

    /**
     * The lower-cased extension of the file's name, "" when it has none.
     */
    static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    /**
     * The store app's page for the package, or the web page when no store app answers.
     */
    private static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * The root of the removable volume the file lies on (the path before "/Android/" of a
     * secondary external files dir), or null when it lies on none.
     */
    private static String getSdCardRoot(File file, Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            String path = dirs[i].getPath();
            int index = path.indexOf("/Android/");
            String root = index >= 0 ? path.substring(0, index) : path;
            if (file.getPath().startsWith(root + "/")) {
                return root;
            }
        }
        return null;
    }
}
