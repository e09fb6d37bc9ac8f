/*
 * Tests FInAct, the file-detail screen, launched the way a tap on a file row would launch it. A
 * helper writes a 2048-byte report.pdf and passes it as a FileItem extra together with a type
 * label. The tests check the shown name, size and path, and the chooser intents for open and
 * share. They also cover the delete confirmation with its result and the next screen, and how a
 * tree URI returned under request code 100 is stored in or cleared from PrefsHelper. Tests that
 * need a removable volume install ShadowSdCard, which places one under the external storage
 * directory.
 */
package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import databinding.ActivityFileInfoBinding;

/** FInAct as a tap on a file row starts it: details, open, share, delete and the SD-card pick. */
@RunWith(RobolectricTestRunner.class)
public class FileInfoTest {
    /**
     * File written by the most recent launch; a second launch in the same test replaces it.
     */
    private File file;

    private FInAct launch() throws Exception {
        // Default launch: a document on primary external storage.
        return launch(Environment.getExternalStorageDirectory(), R.string.document_label);
    }

    private FInAct launch(File dir, int typeLabel) throws Exception {
        file = new File(dir, "report.pdf");
        // Creates the parent first, so a directory such as "card" exists before the write.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // 2048 zero bytes give the size row a fixed value to compare against.
        out.write(new byte[2048]);
        out.close();
        FileItem item = new FileItem();
        item.setFile(file);
        // FInAct receives the type as the label text from resources, not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FInAct.class)
                .putExtra("type", RuntimeEnvironment.getApplication().getString(typeLabel))
                .putExtra("info", item);
        return Robolectric.buildActivity(FInAct.class, intent).setup().get();
    }

    private Intent chooserTarget(FInAct activity) {
        // Open and share both go through a chooser. The real intent is nested in EXTRA_INTENT, and
        // reading it consumes the started activity.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showsDetailsOpensAndShares() throws Exception {
        FInAct activity = launch();
        ActivityFileInfoBinding binding = (ActivityFileInfoBinding) activity.binding;
        assertEquals("report.pdf", binding.fileName.getText().toString());
        // Formats with the same helper the screen uses, so the test does not depend on the units
        // or rounding.
        assertEquals(Utils.formatFileSize(2048), binding.fileSize.getText().toString());
        assertEquals(file.getPath(), binding.filePath.getText().toString());

        activity.onOpenFileClick(null);
        Intent view = chooserTarget(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is handed to the viewer as a content URI, not a file path.
        assertEquals("content", view.getData().getScheme());

        activity.onShareClick(null);
        Intent send = chooserTarget(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());

        // A second launch in the same directory rewrites the file and checks that the video label
        // also opens through a content URI.
        FInAct video = launch(file.getParentFile(), R.string.video_label);
        video.onOpenFileClick(null);
        Intent play = chooserTarget(video);
        assertEquals("content", play.getData().getScheme());
        // The receiving app can read the URI only with this grant flag set.
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteConfirmedRemovesFileAndShowsResult() throws Exception {
        FInAct activity = launch();
        activity.onDeleteFileClick(null);
        // The confirmation dialog opened by the delete click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete finishes the activity only after queued work runs, so poll until it does.
        waitForFinish(activity);
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A successful delete both returns RESULT_OK and starts the result screen.
        assertEquals(ResultAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A device with a second volume, an SD card, at "card" under the external storage directory. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ShadowSdCard extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // A second entry in getExternalFilesDirs reports a second volume. Files placed under
            // <external>/card are on that volume in these tests.
            File card = new File(Environment.getExternalStorageDirectory(), "card/Android/data/files");
            return new File[] {getExternalFilesDir(type), card};
        }
    }

    @Test
    @Config(shadows = ShadowSdCard.class)
    public void deleteThatThrowsReportsNoSuccess() throws Exception {
        // An SD-card file before a tree is picked: the delete asks for the tree and throws.
        FInAct activity = launch(new File(Environment.getExternalStorageDirectory(), "card"), R.string.document_label);
        // The file lies under "card", so it is on the second volume.
        activity.onDeleteFileClick(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity does not finish on this path, so the wait ends when the confirmation dialog
        // closes.
        ScanDeleteTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(file.exists());
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Drains every started activity and checks that none of them names a component.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Only the tree picker, which has no component: no result screen.
            assertNull(next.getComponent());
        }
    }

    private void pickTree(FInAct activity, String documentId) {
        // Builds a tree URI like one the system picker returns. The document id picks the volume:
        // "primary:" is refused and "1234-5678:" is kept, as the two tests below show.
        Uri uri = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", documentId);
        Intent data = new Intent().setData(uri).addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Calls the result handler directly under request code 100, with no picker shown.
        activity.onActivityResult(100, Activity.RESULT_OK, data);
        // Runs work the handler posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForFinish(FInAct activity) throws InterruptedException {
        // At most 200 rounds of 20 ms, about four seconds. It never asserts; the caller checks the
        // outcome.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void validSdCardTreeIsKeptAndDeleteGoesOn() throws Exception {
        FInAct activity = launch();
        // No delete was clicked, yet the file must be gone: keeping a valid tree makes FInAct go
        // on and delete its file.
        pickTree(activity, "1234-5678:");
        waitForFinish(activity);
        PrefsHelper prefs = PrefsHelper.getInstance();
        // The stored string is the URI as built, with the colon encoded as %3A.
        assertEquals("content://com.android.externalstorage.documents/tree/1234-5678%3A",
                prefs.getStringDefault(activity, "sdCardUri", ""));
        assertTrue(prefs.getBooleanDefault(activity, "storagePermission", false));
        assertFalse(file.exists());
    }

    @Test
    public void wrongSdCardTreeIsRefusedAndCleared() throws Exception {
        FInAct activity = launch();
        PrefsHelper prefs = PrefsHelper.getInstance();
        // Seeded values, so the assertions below prove the wrong pick clears them rather than
        // never writing them.
        prefs.putStringDefault(activity, "sdCardUri", "old");
        prefs.putBooleanDefault(activity, "storagePermission", true);
        pickTree(activity, "primary:");
        assertEquals("Please Select Right SD Card.", ShadowToast.getTextOfLatestToast());
        // With fallback "x", reading "" shows that an empty string was stored, not that the key is
        // missing.
        assertEquals("", prefs.getStringDefault(activity, "sdCardUri", "x"));
        assertFalse(prefs.getBooleanDefault(activity, "storagePermission", true));
        assertTrue(file.exists());
    }
}
