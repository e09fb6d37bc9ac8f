/*
 * Tests HAct, the home screen. Its category buttons start ScanAct with an int "type" extra.
 * Without all-files access, a dialog sends the user to the settings screen, and the pending scan
 * opens only after access comes back held. Further tests cover the rate dialog with its feedback
 * mail and store link, the privacy-policy and empty-folder links, and back finishing the activity.
 * Access is switched through the MANAGE_EXTERNAL_STORAGE app-op, and the controller field keeps
 * the activity built by start so a test can deliver a new intent to it.
 */
package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import databinding.ActivityMainBinding;

/** Home (HAct): category buttons to the scan with or without storage access, menu, back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Controller of the activity built by the last start call.
     */
    private ActivityController<HAct> controller;

    /** All-files access as Environment.isExternalStorageManager() reads it (this Robolectric has no setter for it). */
    private static void setAccess(boolean held) {
        Context app = RuntimeEnvironment.getApplication();
        // A denied op uses MODE_ERRORED, so Environment.isExternalStorageManager() reports false.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                held ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private HAct start(boolean access) {
        // An external storage directory must exist before HAct is created.
        ShadowEnvironment.addExternalDir("storage");
        setAccess(access);
        controller = Robolectric.buildActivity(HAct.class).setup();
        return controller.get();
    }

    /** The six buttons of the layout: image, audio, video, document, other, empty folder. */
    private static ViewGroup buttons(HAct activity) {
        // Depends on the layout order: the buttons sit in the root's third child, in the order
        // listed above.
        return (ViewGroup) ((ViewGroup) activity.binding.getRoot()).getChildAt(2);
    }

    private static void idle(long ms) {
        // Runs main-looper tasks due within the given time, so delayed dialogs and posted clicks
        // take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertScan(HAct activity, int type) {
        // Consumes the next started activity and checks that it is ScanAct with the expected int
        // type.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanAct.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra("type", -1));
    }

    @Test
    public void categoryButtonsAndTypeExtraOpenScanWhenAccessHeld() {
        HAct activity = start(true);
        // Idles past the point where the access dialog would appear; with access held it never
        // does.
        idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
        // Button index to type: image 1, audio 2, video 3, document 4, other 0. The sixth button
        // is checked separately.
        int[] types = {1, 2, 3, 4, 0};
        for (int i = 0; i < types.length; i++) {
            buttons(activity).getChildAt(i).performClick();
            assertScan(activity, types[i]);
        }
        // A new intent whose type is the video label text must go straight to a scan of type 3.
        controller.newIntent(new Intent(activity, HAct.class)
                .putExtra("type", activity.getString(R.string.video_label)));
        assertScan(activity, 3);
    }

    @Test
    public void withoutAccessDialogAsksThenRefusalToastsAndGrantOpensPending() {
        HAct activity = start(false);
        // The access dialog is not shown at once but after a delay, within 800 ms.
        assertNull(ShadowDialog.getLatestDialog());
        idle(800);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The audio button without access shows the dialog instead of scanning, and type 2 stays
        // pending for the end of the test.
        buttons(activity).getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's permission button asks for all-files access for this package under request
        // code 1011.
        dialog.findViewById(R.id.permission).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1011, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.intent.getAction());
        assertEquals("package:com.quanoro.remover", request.intent.getDataString());
        // Cleared, so the null check below sees only starts caused by the refusal.
        shadowOf(activity).clearNextStartedActivities();

        // Refusal with access still denied: a toast and no scan.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle(500);
        assertEquals(activity.getString(R.string.storage_permission_required),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        setAccess(true);
        // Access is now held, and the same request code makes the pending audio scan open with
        // type 2.
        activity.onActivityResult(1011, Activity.RESULT_OK, null);
        idle(300);
        assertScan(activity, 2);
    }

    @Test
    public void rateDialogFeedbackAndRate() {
        HAct activity = start(true);
        idle(100);
        // Sets the stored launch count before the rate dialog is opened.
        Utils.setLaunchCount(activity, 0);
        Menu menu = ((ActivityMainBinding) activity.binding).toolbarLayout.toolbar.getMenu();
        assertFalse(menu.findItem(R.id.go_pro).isVisible());
        assertFalse(menu.findItem(R.id.fullpro).isVisible());

        activity.onMenuItemClick(menu.findItem(R.id.rate));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Feedback closes the dialog, opens a mailto compose intent and records the launch count
        // as 10.
        dialog.findViewById(R.id.feedback).performClick();
        assertFalse(dialog.isShowing());
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(10, Utils.getLaunchCount(activity));

        activity.onMenuItemClick(menu.findItem(R.id.rate));
        // In the rate dialog, the button with id permission is the rate action and opens this
        // app's store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.permission).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.quanoro.remover", store.getDataString());
    }

    @Test
    public void privacyEmptyFolderAndBack() {
        HAct activity = start(true);
        idle(100);
        Menu menu = ((ActivityMainBinding) activity.binding).toolbarLayout.toolbar.getMenu();
        activity.onMenuItemClick(menu.findItem(R.id.privacy_policy));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https", web.getData().getScheme());

        // The sixth button opens another app's store page instead of a scan.
        buttons(activity).getChildAt(5).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.empty.folder.cleaner.emptyfoldercleaner.removeemptyfolders",
                store.getDataString());

        // Back goes through the dispatcher and finishes the activity with no extra prompt.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
