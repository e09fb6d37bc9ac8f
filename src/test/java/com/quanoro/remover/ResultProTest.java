/*
 * Tests ResultAct and ProActivity. ResultAct shows its "info" extra and decides from the stored
 * launch count whether to show a rate dialog. ProActivity shows two prices read from
 * BillingManager by product id. The upgrade click starts no activity and leaves ads on, and
 * resuming the activity finishes it.
 */
package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quanoro.remover.bill.BillingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import databinding.ActivityProBinding;
import databinding.ActivityResultBinding;

/** The result screen with its rate dialog, and the upgrade screen with the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResultProTest {

    private ResultAct showResult(int launchCount) {
        // The launch count is stored before the activity is built, because that count decides
        // whether the rate dialog appears.
        Utils.setLaunchCount(RuntimeEnvironment.getApplication(), launchCount);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultAct.class)
                .putExtra("type", "t").putExtra("info", "3\nDeleted").putExtra("rate", true);
        ResultAct activity = Robolectric.buildActivity(ResultAct.class, intent).setup().get();
        // The info extra is shown as is, newline included.
        assertEquals("3\nDeleted", ((ActivityResultBinding) activity.binding).infoText.getText().toString());
        // Runs the next two seconds of main-looper work, so a delayed rate dialog has appeared
        // before the test checks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void rateDialogLikeOpensStore() {
        // A count of 0 with "rate" set gives the dialog.
        ResultAct activity = showResult(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Like sets the launch count to 10 and opens a market URI. The dialog closes only after
        // the looper runs.
        dialog.findViewById(R.id.like).performClick();
        assertEquals(10, Utils.getLaunchCount(activity));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market", store.getData().getScheme());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, ((ActivityResultBinding) activity.binding).bottomLayout.getVisibility());
    }

    @Test
    public void noRateDialogAtLaunchCountTwoAndBackLeaves() {
        // A count of 2 shows no dialog even though "rate" is set.
        ResultAct activity = showResult(2);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, ((ActivityResultBinding) activity.binding).bottomLayout.getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void proShowsPricesStaysUnpaidAndClosesOnResume() {
        BillingManager billing = BillingManager.getInstance(RuntimeEnvironment.getApplication());
        // Prices are keyed by product id: the first fills the price field, the second the
        // struck-through field in parentheses.
        billing.setPrice("dup_premium", "$1.99");
        billing.setPrice("dup_premium_pro", "$4.99");
        // Stops before resume, because resuming closes this screen, as the end of the test checks.
        ActivityController<ProActivity> controller = Robolectric.buildActivity(ProActivity.class).create().start();
        ProActivity activity = controller.get();
        ActivityProBinding binding = (ActivityProBinding) activity.binding;
        assertEquals("$1.99", binding.price.getText().toString());
        assertEquals("($4.99)", binding.strikePrice.getText().toString());

        // The upgrade click starts nothing, keeps ads enabled and leaves the screen open.
        activity.onUpgradeClick(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(DupApp.getInstance().isAdsEnabled());
        assertFalse(activity.isFinishing());
        controller.resume();
        assertTrue(activity.isFinishing());
    }
}
