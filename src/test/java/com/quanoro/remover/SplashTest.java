/*
 * Robolectric tests that start SpAct from the package's launcher intent and check the timed splash
 * flow on the paused main looper, advancing its clock with idleFor. The tests cover three paths:
 * the start button leading through IntroAct to HAct, the timed hand-off to IntroAct, and back
 * press cancelling that hand-off.
 */
package com.quanoro.remover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.bootstrap.Sdk;
import databinding.ActivitySplashBinding;

/** Starts the app as its launcher does: DupApp, then SpAct, on to the intro and home. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Resolving the package's launch intent makes SpAct start as the launcher would start it;
     * setup() takes it through create, start and resume.
     */
    private SpAct launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quanoro.remover");
        return Robolectric.buildActivity(SpAct.class, intent).setup().get();
    }

    @Test
    public void startButtonOpensIntroThenHome() {
        SpAct splash = launch();
        assertTrue(DupApp.getInstance() != null);
        assertTrue(Sdk.isInitialized());
        ActivitySplashBinding binding = (ActivitySplashBinding) splash.binding;
        assertEquals(View.INVISIBLE, binding.startButton.getVisibility());
        // idleFor advances the looper clock and runs every task due within 5.5 s; the button is
        // checked before and after, so it must appear at some point within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(View.VISIBLE, binding.startButton.getVisibility());
        assertEquals(1f, binding.subtitleView.getAlpha(), 0.01f);

        binding.startButton.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroAct.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("needShowAd", false));
        assertTrue(splash.isFinishing());

        IntroAct intro = Robolectric.buildActivity(IntroAct.class, next).setup().get();
        // A null view is passed because the test calls the click handler directly, not through a
        // view.
        intro.onStartClick(null);
        assertEquals(HAct.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void adWaitEndingOpensIntro() {
        SpAct splash = launch();
        // Together with the next check, this places the automatic move to IntroAct after 14000 ms
        // and no later than 14200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroAct.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("needShowAd", false));
    }

    @Test
    public void backCancelsThePendingMove() {
        SpAct splash = launch();
        splash.getOnBackPressedDispatcher().onBackPressed();
        // Twenty seconds is well past the 14.2 s point, so the null result shows back press
        // removed the scheduled move rather than delayed it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
