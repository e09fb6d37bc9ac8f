/*
 * Intro screen that shows a splash ad unless launched with needShowAd false. After the ad, or at
 * once without it, AdLoader starts only if Utils.meetsCount(5) holds. The start button opens the
 * home screen and finishes this one.
 */
package com.quanoro.remover;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ads.AdLoader;
import ads.AdManager;

public class IntroAct extends BaseAct {

    /**
     * Defaults to true until readIntent overwrites it, and initContent reads it.
     */
    private boolean needShowAd = true;


    private void onAdFinished() {
        if (Utils.meetsCount(5)) {
            AdLoader.getInstance().start();
        }
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (needShowAd) {
            AdManager.getInstance().showSplashAd(this, new AdResultCallback() {
                @Override
                public void onResult(boolean adShown) {
                    // Runs whether or not the ad was actually shown.
                    onAdFinished();
                }
            });
        } else {
            onAdFinished();
        }
    }

    @Override
    protected void readIntent() {
        needShowAd = getIntent().getBooleanExtra("needShowAd", true);
    }

    @Override
    protected void initViews() {
    }

    public void onStartClick(View view) {
        Navigator.startHomeActivity(this);
        finish();
    }
}
