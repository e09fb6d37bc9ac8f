/*
 * Final screen of a scan. It shows a message passed by intent, plays a two-step card animation,
 * and then either offers a rating dialog or reveals the bottom ad area. The type, info and rate
 * extras are read first; they drive the toolbar title, the message text, and whether the rating
 * and exit-interstitial paths run. A native ad is requested on create with one fallback placement
 * and released in onDestroy. Leaving goes through goBack, which shows an interstitial first when
 * rate was set.
 */
package com.quanoro.remover;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import ads.AdManager;
import ads.AppOpenAds;
import databinding.ActivityResultBinding;
import nativeads.AdModel;
import nativeads.NativeAdListener;

public class ResultAct extends BaseAct {
    /**
     * Type name compared with string resources to pick the toolbar title; an unmatched or null
     * value gets the app name.
     */
    private String type;
    private String info;
    /**
     * From the rate extra, default false; turns on both the rating dialog and the interstitial on
     * exit.
     */
    private boolean showRate;

    @Override
    protected String getToolbarTitle() {
        // The resource string is on the left of each equals, so a null type reaches the final
        // branch without an exception.
        if (getString(R.string.dup_images).equals(type)) {
            return getString(R.string.scaner_duplicated_image);
        } else if (getString(R.string.similar_images).equals(type)) {
            return getString(R.string.scaner_similar_image);
        } else if (getString(R.string.dup_audios).equals(type)) {
            return getString(R.string.scaner_duplicated_apk);
        } else if (getString(R.string.dup_videos).equals(type)) {
            return getString(R.string.scaner_duplicated_video);
        } else if (getString(R.string.junk_files).equals(type)) {
            return getString(R.string.scaner_duplicated_junk);
        } else {
            return getString(R.string.app_name);
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return ((ActivityResultBinding) binding).toolbarLayout.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initContent(Bundle bundle) {
        // Both run after readIntent, so showResult already sees the info extra.
        loadNativeAds();
        showResult();
    }

    private void loadNativeAds() {
        // The first placement is tried; only its failure triggers one request for the second
        // placement, and a second failure is ignored.
        AdManager.getInstance().loadNative(this, ((ActivityResultBinding) binding).adContainer,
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
                        AdManager.getInstance().loadNative(ResultAct.this, ((ActivityResultBinding) binding).adContainer, "base_native_f", AdModel.AD_MODEL_LIGHT_MIDDLE, new NativeAdListener() {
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

    /**
     * Reveals the bottom layout that holds the ad container; reached at the end of the animation
     * chain, after the rating dialog closes, or when that dialog is skipped.
     */
    private void showAdContainer() {
        ((ActivityResultBinding) binding).bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void goBack() {
        // With rate set, the screen finishes only after the interstitial flow reports back. The
        // result then decides whether the next ad is needed and, while the show count is below 3,
        // reloads the app-open ad.
        if (showRate) {
            AdManager.getInstance().showInterstitial(ResultAct.this, new AdResultCallback() {
                @Override
                public void onResult(boolean rated) {
                    ResultAct.super.goBack();
                    // A true result turns the next-ad flag off; false keeps it on.
                    AdManager.getInstance().setNeedShowAd(!rated);
                    if (AdManager.getInstance().getShowCount() < 3) {
                        AppOpenAds.getInstance().load();
                    }
                }
            });
        } else {
            // Without rate, the screen closes at once and the next ad is always flagged as needed.
            super.goBack();
            AdManager.getInstance().setNeedShowAd(true);
        }
    }

    @Override
    protected void readIntent() {
        // Missing extras leave type and info null; showRate defaults to false.
        this.type = getIntent().getStringExtra("type");
        this.info = getIntent().getStringExtra("info");
        this.showRate = getIntent().getBooleanExtra("rate", false);
    }

    private void showResult() {
        // Null or empty info keeps the layout's own text.
        if (!TextUtils.isEmpty(info)) {
            ((ActivityResultBinding) binding).infoText.setText(info);
        }

        // Starts the card animation 200 ms after setup instead of during initContent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateFirstCard();
            }
        }, 200);
    }

    private void animateFirstCard() {
        ((ActivityResultBinding) binding).cardView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(ResultAct.this, R.anim.slide_to_left);
        ((ActivityResultBinding) binding).cardView.startAnimation(animation);
        // Attached right after startAnimation, before any frame runs, so the end event still
        // chains into the second step.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateSecondCard();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void animateSecondCard() {
        ((ActivityResultBinding) binding).infoText.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(ResultAct.this, R.anim.slide_to_left_infinite);
        ((ActivityResultBinding) binding).infoText.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The rating dialog is offered only with rate set and an ad show count under 3;
                // otherwise the ad area appears straight away.
                if (showRate && AdManager.getInstance().getShowCount() < 3) {
                    showRateDialog();
                } else {
                    showAdContainer();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Shows the rating dialog and returns true only while the stored launch count is under 2;
     * otherwise it reveals the ad area and returns false.
     */
    private boolean showRateDialog() {
        if (Utils.getLaunchCount(this) < 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ResultAct.this);
            View rateDialog = LayoutInflater.from(ResultAct.this).inflate(R.layout.dialog_rate, null);
            builder.setView(rateDialog);

            final Dialog dialog = builder.create();
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Every dismissal, from any button or from backing out, adds one to the count
                    // and reveals the ad area; for example, 0 becomes 1, then 2, and after that
                    // the check above fails and the dialog no longer appears.
                    Utils.setLaunchCount(ResultAct.this, Utils.getLaunchCount(ResultAct.this) + 1);
                    showAdContainer();
                }
            });

            rateDialog.findViewById(R.id.dislike).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            rateDialog.findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting 10 keeps the count at or above the threshold of 2, so the dialog is
                    // not offered again.
                    Utils.setLaunchCount(ResultAct.this, 10);
                    dialog.dismiss();
                    Utils.openRateStore(ResultAct.this);
                }
            });

            rateDialog.findViewById(R.id.leave_feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Same as for like: 10 keeps the count past the threshold whichever order the
                    // dismiss increment lands in.
                    Utils.setLaunchCount(ResultAct.this, 10);
                    try {
                        // ACTION_SENDTO with a mailto URI targets email apps; if none can handle
                        // it, startActivity throws and the exception is printed.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        // The recipient depends on whether ads are enabled in the application
                        // object.
                        if (DupApp.getInstance().isAdsEnabled())
                            intent.setData(Uri.parse("mailto:feedback@contact-mail.example"));
                        else
                            intent.setData(Uri.parse("mailto:feedback@contact-mail-cn.example"));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Duplicate File Remover");
                        intent.putExtra(Intent.EXTRA_TEXT, "Feedback: ");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return true;
        } else {
            showAdContainer();
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the native ad requested in initContent before the activity goes away.
        AdManager.getInstance().destroyNative();
        super.onDestroy();
    }

    @Override
    protected void initViews() {

    }
}
