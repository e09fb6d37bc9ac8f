/*
 * Splash screen that animates the logo, title and subtitle in sequence, reveals a start button
 * and, after a timed wait for an ad, moves on to IntroAct. initContent sets up the ad manager, may
 * preload ads, schedules the ad checks on the shared handler and starts the logo animation. The
 * first check runs at 6888 ms; while no ad is ready, checks can run up to twice more, 3588 ms
 * apart. Each outcome ends in goToIntro, which a click can also trigger. The finishing flag and
 * the handler cleanup keep late callbacks from opening IntroAct again.
 */
package com.quanoro.remover;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ads.AdCallback;
import ads.AdManager;
import ads.AppOpenAds;
import databinding.ActivitySplashBinding;
import launch.LaunchHelper;

public class SpAct extends BaseAct implements View.OnClickListener {
    /**
     * Set on back press or destroy; goToIntro checks it, so a pending ad result or a click after
     * that does nothing.
     */
    private boolean finishing = false;
    /**
     * True between onStart and onStop; while it is false, IntroAct is told not to show an ad.
     */
    private boolean started = true;
    /** Runs the ad-wait checks; whatever is still pending is removed when the screen is destroyed. */
    private final Handler handler = new Handler();

    /**
     * Leaves only onAnimationEnd abstract, so each step of the logo chain overrides just that.
     */
    private abstract class AnimatorAdapter implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected Toolbar getToolbar() {
        // Returning null makes BaseAct skip toolbar setup, so the splash has no title or up
        // button.
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initContent(Bundle bundle) {
        // Initialised before the timed checks, which query it.
        AdManager.getInstance().init();
        initAppAds();
        scheduleAdFlow();
        animateLogo();
    }

    private void initAppAds() {
        try {
            // If ad setup throws, the splash screen opens again, but the ad timer below still runs.
            if (Utils.isAdAllowed(2)) {
                AppOpenAds.getInstance().load();
                DupApp.getInstance().preloadAd(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Navigator.startSplashActivity(this);
        }
    }

    // Waits for an ad to become ready, retrying twice before moving on
    private void scheduleAdFlow() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A ready ad is shown; its callback marks it as shown when it was, resets the stop
                // time, and opens IntroAct, asking for an ad there only if none was shown here.
                if (DupApp.getInstance().isAdReady()) {
                    DupApp.getInstance().showAd(SpAct.this, new AdCallback() {
                        @Override
                        public void onResult(boolean shown) {
                            if (shown) {
                                AdManager.getInstance().markAdShown();
                            }
                            DupApp.getInstance().resetStopTime();
                            goToIntro(!shown);
                        }
                    });
                } else if (!AdManager.getInstance().isAdLoaded() && Utils.isAdAllowed(2)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (DupApp.getInstance().isAdReady()) {
                                DupApp.getInstance().showAd(SpAct.this, new AdCallback() {
                                    @Override
                                    public void onResult(boolean shown) {
                                        if (shown) {
                                            AdManager.getInstance().markAdShown();
                                        }
                                        DupApp.getInstance().resetStopTime();
                                        goToIntro(!shown);
                                    }
                                });
                            } else if (AdManager.getInstance().isAdLoaded()) {
                                AdManager.getInstance().setNeedShowAd(true);
                                DupApp.getInstance().resetStopTime();
                                goToIntro(true);
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (DupApp.getInstance().isAdReady()) {
                                            DupApp.getInstance().showAd(SpAct.this, new AdCallback() {
                                                @Override
                                                public void onResult(boolean shown) {
                                                    if (shown) {
                                                        AdManager.getInstance().markAdShown();
                                                    }
                                                    DupApp.getInstance().resetStopTime();
                                                    goToIntro(!shown);
                                                }
                                            });
                                        } else {
                                            // The third check always ends the wait; at worst that
                                            // is 6888 + 3588 + 3588 = 14064 ms after setup.
                                            AdManager.getInstance().setNeedShowAd(true);
                                            DupApp.getInstance().resetStopTime();
                                            goToIntro(true);
                                        }
                                    }
                                }, 3588);
                            }
                        }
                    }, 3588);
                } else {
                    AdManager.getInstance().setNeedShowAd(true);
                    DupApp.getInstance().resetStopTime();
                    goToIntro(true);
                }
            }
        }, 6888);
    }

    private void goToIntro(boolean showAd) {
        // Stops a second navigation, such as a click followed by the timer, once finish has run or
        // back was pressed.
        if (isFinishing() || finishing) {
            return;
        }
        ((ActivitySplashBinding) binding).startButton.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this, IntroAct.class);
        // When the splash is not visible, IntroAct gets false regardless of showAd.
        if (started)
            intent.putExtra("needShowAd", showAd);
        else
            intent.putExtra("needShowAd", false);
        startActivity(intent);
        finish();
    }

    private void animateLogo() {
        ((ActivitySplashBinding) binding).logoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateViewIn(((ActivitySplashBinding) binding).logoView, new AnimatorAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animateViewIn(((ActivitySplashBinding) binding).titleView, new AnimatorAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                animateViewIn(((ActivitySplashBinding) binding).subtitleView, new AnimatorAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        ((ActivitySplashBinding) binding).startButton.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }, 1200);
    }

    /**
     * Makes the view visible, then slides it up 100 px into place while fading alpha from 0 to 1
     * over 1380 ms; the optional listener receives the set's end event.
     */
    private void animateViewIn(View view, AnimatorAdapter listener) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(view, "translationY", 100, 0);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateY, animAlpha);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.setDuration(1380);
        animatorSet.start();
    }

    @Override
    public void goBack() {
        // Marked before finishing, so a timer or ad result that arrives afterwards can't start
        // IntroAct.
        finishing = true;
        super.goBack();
    }


    @Override
    public void onClick(View view) {
        // Opens IntroAct early, asking for an ad there if the splash is still visible; finishing
        // then cuts off the pending checks through onDestroy.
        goToIntro(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it acts before BaseAct inflates the layout and calls
        // initContent.
        LaunchHelper.prepare(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        finishing = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    protected void initViews() {

    }
}
