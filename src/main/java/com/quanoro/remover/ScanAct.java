/*
 * Scanning screen that runs a scan on a background thread for the integer type taken from the
 * intent. When the scan ends, it shows the number of results, or moves to the result screen when
 * there are none. The type is stored in AppPrefs before the scan starts. When the ScanCallback
 * fires, results are saved, the scanning flag is cleared and the UI is updated on the main thread.
 * An interstitial may be preloaded before scanning, and a native ad is requested on each resume
 * and released on destroy.
 */
package com.quanoro.remover;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;

import ads.AdManager;
import ads.InterstitialAds;
import databinding.ActivityScanningBinding;
import nativeads.AdModel;
import nativeads.NativeAdListener;

public class ScanAct extends BaseAct {

    /**
     * Scan category from the type extra, default 0; used for the title, the AppPrefs calls and
     * navigation.
     */
    private int type;
    private boolean resultShown = false;
    private int counter = 0;

    @Override
    protected String getToolbarTitle() {
        // Types 1 to 4 have their own titles; 0 and any other value get the junk-files title.
        switch (type) {
            case 1:
                return getString(R.string.scaner_duplicated_video);
            case 2:
                return getString(R.string.scaner_duplicated_image);
            case 3:
                return getString(R.string.scaner_similar_image);
            case 4:
                return getString(R.string.scaner_duplicated_apk);
            default:
                return getString(R.string.scaner_duplicated_junk);
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return ((ActivityScanningBinding) binding).toolbarLayout.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanning;
    }


    @Override
    protected void readIntent() {
        this.type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initContent(Bundle bundle) {
        // Needs type, which readIntent has set just before this hook.
        startScan();
    }

    private void loadNativeAds() {
        AdManager.getInstance().loadNative(this, ((ActivityScanningBinding) binding).adContainer,
                "base_native_h", AdModel.AD_MODEL_LIGHT_MIDDLE, new NativeAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdFailed() {
                        // Fall back to the second native placement
                        AdManager.getInstance().loadNative(ScanAct.this, ((ActivityScanningBinding) binding).adContainer, "base_native_f", AdModel.AD_MODEL_LIGHT_MIDDLE, new NativeAdListener() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdFailed() {

                            }
                        });
                    }
                });
    }

    private void showScanResult() {
        resultShown = true;
        ((ActivityScanningBinding) binding).scanningLayout.setVisibility(View.GONE);
        ((ActivityScanningBinding) binding).resultLayout.setVisibility(View.VISIBLE);

        // Reads the results saved for this type. A count of 0 opens the result screen with the
        // no-duplicates message and closes this one; otherwise the count is shown.
        int size = AppPrefs.getInstance().getResults(type).size();
        if (size == 0) {
            Navigator.startResultActivity(ScanAct.this, Utils.getTypeName(type), getString(R.string.no_duplicated_image), false);
            finish();
        } else {
            ((ActivityScanningBinding) binding).countText.setText(String.valueOf(size));
        }
    }


    private void startScan() {
        // The interstitial is preloaded only when Utils.isAdAllowed(2) passes.
        if (Utils.isAdAllowed(2)) {
            InterstitialAds.getInstance().load();
        }

        // The scan runs off the main thread; setScanType is called before scan with the same type
        // that saveResults later uses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppPrefs.getInstance().setScanType(type);

                AppPrefs.getInstance().scan(new ScanCallback() {
                    @Override
                    public void onScanFinished() {
                        AppPrefs.getInstance().saveResults(type);
                        AppPrefs.getInstance().setScanning(false);
                        // Views may only be touched from the UI thread, so showing the result is
                        // posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showScanResult();
                            }
                        });
                    }
                });

            }
        }).start();
    }

    public void onShowFileClick(View view) {
        // Passes the current type on to Navigator.startDupReActivity; the public View-taking
        // signature matches a layout click handler.
        Navigator.startDupReActivity(this, type);
    }

    @Override
    public void goBack() {
        // Leaving during or after a scan closes the screen and flags that the next ad should be
        // shown.
        super.goBack();
        AdManager.getInstance().setNeedShowAd(true);
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance().destroyNative();
        super.onDestroy();
    }

    private void animateIcon() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_or_out_infinite);
        ((ActivityScanningBinding) binding).scanIcon.startAnimation(animation);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Restarts the icon animation each time the window regains focus, for example after a
            // dialog or another screen closes.
            animateIcon();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, not only once, so returning to the screen asks for a native
        // ad again; onDestroy releases it.
        loadNativeAds();
    }

    @Override
    protected void initViews() {

    }
}
