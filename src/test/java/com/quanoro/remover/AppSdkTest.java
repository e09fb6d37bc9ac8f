/*
 * Robolectric tests for four app-wide pieces. Starting the home activity must set the ad manager's
 * show flag, and SDK init must run once and reject a null application context. The
 * layout-to-binding mapper must check both the layout id and the view tag, and the prefs helper
 * must round-trip values under a prefixed key. All four read or change process-wide singletons and
 * the default SharedPreferences, so each test sets up what it asserts on instead of relying on
 * test order.
 */
package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import ads.AdManager;
import app.bootstrap.Sdk;
import databinding.ActivityProBinding;

/** The application's foreground hook, the bootstrap SDK, the layout mapper and the settings. */
@RunWith(RobolectricTestRunner.class)
public class AppSdkTest {

    @Test
    public void comingToTheForegroundAsksForTheAppOpenAd() {
        // Runs the androidx.startup initializers registered under the app's authority before the
        // activity is built, as a real process start would.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.quanoro.remover.androidx-startup");
        // Clearing the flag first means the later assertion passes only if bringing the activity
        // up sets it again.
        AdManager.getInstance().setCanShow(false);
        // Gives the emulated device an external storage directory before HAct is created.
        ShadowEnvironment.addExternalDir("storage");
        ActivityController<HAct> home = Robolectric.buildActivity(HAct.class).setup();
        assertTrue(AdManager.getInstance().canShow());
        // Back to the background, so that the process lifecycle is stopped again for later tests.
        home.pause().stop().destroy();
        // Runs main-looper work scheduled during stop and destroy, up to a second ahead, so it
        // cannot fire inside a later test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void sdkStartsOnceAndRefusesANullContext() {
        Application app = RuntimeEnvironment.getApplication();
        Sdk.init(app);
        assertTrue(Sdk.isInitialized());
        assertEquals("1.4.9-Unity3d", Sdk.getVersion());
        // The session counter after the first init. A second init must leave it unchanged, which
        // shows that the repeat call does no start-up work.
        int sessions = PreferenceManager.getDefaultSharedPreferences(app).getInt("sdk_session_count", 0);
        Sdk.init(app);
        assertEquals(sessions, PreferenceManager.getDefaultSharedPreferences(app).getInt("sdk_session_count", 0));

        try {
            // The wrapper returns null from getApplicationContext, so init must take the context
            // from its argument and throw with exactly this message.
            Sdk.init(new ContextWrapper(app) {
                @Override
                public Context getApplicationContext() {
                    return null;
                }
            });
            fail();
        } catch (NullPointerException e) {
            assertEquals("Application Context cannot be null", e.getMessage());
        }
    }

    @Test
    public void mapperChecksTheLayoutTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // Inflated without a parent, so the root view keeps the tag that the mapper compares with
        // the requested layout.
        View pro = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_pro, null);
        assertTrue(mapper.getDataBinder(null, pro, R.layout.activity_pro) instanceof ActivityProBinding);
        // A layout id the mapper does not handle gives null rather than an error.
        assertNull(mapper.getDataBinder(null, pro, R.layout.item_file));
        try {
            // A handled layout whose tag does not match the view must throw, and the message must
            // name that layout.
            mapper.getDataBinder(null, pro, R.layout.activity_main);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("activity_main"));
        }
        // With no tag at all, a different failure is expected. IllegalArgumentException is caught
        // first only to fail the test, because it is a RuntimeException too and would otherwise
        // satisfy the last catch.
        pro.setTag(null);
        try {
            mapper.getDataBinder(null, pro, R.layout.activity_pro);
            fail();
        } catch (IllegalArgumentException e) {
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
    }

    @Test
    public void settingsKeepStringsIntsAndBooleansUnderCategoryAndKey() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper prefs = PrefsHelper.getInstance();
        // Each put goes through the helper, which stores the value in the default
        // SharedPreferences.
        prefs.putStringDefault(app, "sdCardUri", "content://tree");
        prefs.putIntDefault(app, "launch_count", 3);
        prefs.putBooleanDefault(app, "storagePermission", false);
        assertEquals("content://tree", prefs.getStringDefault(app, "sdCardUri", ""));
        assertEquals(3, prefs.getIntDefault(app, "launch_count", 0));
        // The fallback is true, so reading false proves that the stored value came back.
        assertFalse(prefs.getBooleanDefault(app, "storagePermission", true));
        // Reads the raw store to show the stored key is "default_" plus the given key:
        // launch_count 3 lands at default_launch_count 3.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("default_launch_count", 0));
    }
}
