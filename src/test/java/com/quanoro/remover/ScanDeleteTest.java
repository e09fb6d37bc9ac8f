/*
 * Tests the duplicate scan, the grouped list and the delete flow, through AppPrefs, ScanAct and
 * DupReAct. Files are written to the emulated external storage, and files with equal bytes count
 * as duplicates within a type. The int types are 0 other, 1 image, 2 audio, 3 video and 4
 * document. The scan helper runs AppPrefs directly and saves the results per type, which DupReAct
 * then loads. Work that completes later is awaited with waitFor, which FileInfoTest also uses, as
 * does write.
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import databinding.ActivityDuplicateBinding;
import databinding.ActivityScanningBinding;

/** Scan, duplicate list and delete, through ScanAct and DupReAct. */
@RunWith(RobolectricTestRunner.class)
public class ScanDeleteTest {

    /**
     * Creates parent directories, so nested names such as dir/b.png work. Content is written as
     * UTF-8, so "same" is 4 bytes.
     */
    static File write(String name, String content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 20 ms, about six seconds. The final assert turns a timeout into a
        // test failure.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent typeIntent(Class<?> activity, int type) {
        // Scan and list screens take the type as an int extra.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("type", type);
    }

    private static void scan(int type) {
        AppPrefs.getInstance().setScanType(type);
        // The callback saves results under the same type, which is where DupReAct looks for them.
        AppPrefs.getInstance().scan(() -> AppPrefs.getInstance().saveResults(type));
    }

    @Test
    public void scanCountsFilesWithTheSameBytes() throws Exception {
        write("a.jpg", "same");
        write("dir/b.png", "same");
        write("c.jpg", "diff");
        write("d.jpg", "lonely");
        write("e.mp3", "same");
        // Image scan: a.jpg and dir/b.png share "same", so one pair and a count of 2. c.jpg and
        // d.jpg are unique, and e.mp3 is audio, so none of them counts.
        ScanAct scan = Robolectric.buildActivity(ScanAct.class, typeIntent(ScanAct.class, 1)).setup().get();
        ActivityScanningBinding binding = (ActivityScanningBinding) scan.binding;
        waitFor(() -> binding.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("2", binding.countText.getText().toString());

        // Show files opens the list for the same type.
        scan.onShowFileClick(null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(DupReAct.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
    }

    @Test
    public void scanWithNoDuplicatesOpensTheResult() throws Exception {
        write("a.mp4", "one");
        write("b.mp4", "two");
        // Two videos with different content give no duplicates, so the scan closes itself and
        // opens the result.
        ScanAct scan = Robolectric.buildActivity(ScanAct.class, typeIntent(ScanAct.class, 3)).setup().get();
        waitFor(scan::isFinishing);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ResultAct.class.getName(), next.getComponent().getClassName());
        assertEquals(scan.getString(R.string.no_duplicated_image), next.getStringExtra("info"));
    }

    @Test
    public void otherFilesLeaveOutTheFourTypes() throws Exception {
        // Other (type 0): a.bin and the extension-less b match. c.pdf and d.mp3 have the same
        // bytes but belong to document and audio, so the result size is 2.
        write("a.bin", "same");
        write("b", "same");
        write("c.pdf", "same");
        write("d.mp3", "same");
        scan(0);
        ArrayList<File> results = AppPrefs.getInstance().getResults(0);
        assertEquals(2, results.size());
        assertFalse(results.toString().contains(".pdf") || results.toString().contains(".mp3"));
    }

    private DupReAct openList(int type) throws Exception {
        DupReAct list = Robolectric.buildActivity(DupReAct.class, typeIntent(DupReAct.class, type)).setup().get();
        // Gives the list two seconds of main-looper time to load its groups.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return list;
    }

    private static RecyclerView layOutRows(DupReAct list) {
        RecyclerView rows = ((ActivityDuplicateBinding) list.binding).recyclerView;
        // A fixed measure and layout makes the RecyclerView create its row views; without them
        // getChildCount stays 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private static String summary(DupReAct list) {
        return ((ActivityDuplicateBinding) list.binding).summaryText.getText().toString();
    }

    @Test
    public void listShowsGroupsAndTheSummaryFollowsTheCheckboxes() throws Exception {
        write("a.txt", "same");
        write("b.txt", "same");
        scan(4);
        DupReAct list = openList(4);
        RecyclerView rows = layOutRows(list);
        // One group of two gives three rows: the "Group 1" header, then the two copies.
        assertEquals(3, rows.getChildCount());
        assertEquals("Group 1", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The first copy is unchecked, to be kept; the rest start checked.
        CheckBox kept = rows.getChildAt(1).findViewById(R.id.checkBox);
        assertFalse(kept.isChecked());
        assertTrue(((CheckBox) rows.getChildAt(2).findViewById(R.id.checkBox)).isChecked());
        // One checked 4-byte file gives "(1 File(s), 4 B size)"; checking the kept one too gives 2
        // files and 8 B.
        waitFor(() -> summary(list).equals("(1 File(s), 4 B size)"));

        kept.performClick();
        waitFor(() -> summary(list).equals("(2 File(s), 8 B size)"));

        // Tapping a file row opens FInAct for a result. RESULT_OK back removes that row, so 3 rows
        // become 2.
        rows.getChildAt(2).performClick();
        ShadowActivity.IntentForResult info = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(FInAct.class.getName(), info.intent.getComponent().getClassName());
        assertEquals(list.getString(R.string.document_label), info.intent.getStringExtra("type"));
        shadowOf(list).receiveResult(info.intent, Activity.RESULT_OK, null);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesTheCheckedCopiesAndTellsHowMany() throws Exception {
        File first = write("a.wav", "same");
        File second = write("b.wav", "same");
        File third = write("c.wav", "same");
        // Three audio files with the same bytes make one group: one kept, two checked.
        scan(2);
        DupReAct list = openList(2);
        list.onDeleteClick(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the delete flow starts an activity.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);

        int left = (first.exists() ? 1 : 0) + (second.exists() ? 1 : 0) + (third.exists() ? 1 : 0);
        assertEquals(1, left);
        Intent result = shadowOf(list).getNextStartedActivity();
        assertEquals(ResultAct.class.getName(), result.getComponent().getClassName());
        // Two of the three copies are gone, and the info names the count before a string resource
        // fetched by its raw id.
        assertEquals("2 " + list.getString(2131886219), result.getStringExtra("info"));
    }

    @Test
    @Config(shadows = FileInfoTest.ShadowSdCard.class)
    public void copyThatIsNotDeletedIsNotCounted() throws Exception {
        // Both copies lie on the SD card and no tree is picked yet, so the checked one stays.
        File first = write("card/a.wav", "same");
        File second = write("card/b.wav", "same");
        scan(2);
        DupReAct list = openList(2);
        list.onDeleteClick(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tree picker, which has no component, is passed over on the way to the result.
        Intent[] result = new Intent[1];
        // Drains started activities, keeping the first one that names a component.
        waitFor(() -> {
            Intent next = shadowOf(list).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                result[0] = next;
            }
            return result[0] != null;
        });
        assertTrue(first.exists() && second.exists());
        // Nothing was deleted, so the count is 0.
        assertEquals("0 " + list.getString(2131886219), result[0].getStringExtra("info"));
    }

    @Test
    public void deleteWithNothingCheckedOnlyWarns() throws Exception {
        File first = write("a.gif", "same");
        File second = write("b.gif", "same");
        scan(1);
        DupReAct list = openList(1);
        RecyclerView rows = layOutRows(list);
        ((CheckBox) rows.getChildAt(2).findViewById(R.id.checkBox)).performClick();
        ShadowDialog.reset();

        list.onDeleteClick(null);
        // With nothing checked, delete shows a toast, no confirmation, and removes nothing.
        assertEquals("Cannot delete, all items are unchecked", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(first.exists() && second.exists());
    }

    @Test
    public void sdCardTreeResultIsKeptOnlyForARemovableVolume() throws Exception {
        write("a.csv", "same");
        write("b.csv", "same");
        scan(4);
        DupReAct list = openList(4);
        PrefsHelper prefs = PrefsHelper.getInstance();
        Uri wrong = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:");
        // A primary-volume tree is refused: a toast, an empty stored URI and the flag set to
        // false.
        list.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(wrong));
        assertEquals("Please Select Right SD Card.", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getStringDefault(list, "sdCardUri", null));
        assertFalse(prefs.getBooleanDefault(list, "storagePermission", true));

        Uri card = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1234-5678:");
        // A tree on another volume is stored with the flag true, and the list then goes on to
        // start an activity.
        list.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(card));
        assertEquals(card.toString(), prefs.getStringDefault(list, "sdCardUri", null));
        assertTrue(prefs.getBooleanDefault(list, "storagePermission", false));
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
    }
}
