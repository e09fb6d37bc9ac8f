/*
 * Home screen that starts a duplicate scan for a chosen file category once storage access is
 * granted. Category taps, and a "type" extra arriving in onNewIntent, call checkStoragePermission.
 * When that returns false, pendingType remembers the category and the grant callback starts the
 * remembered scan later. Below Android 11 that callback is onRequestPermissionsResult; from
 * Android 11 it is onActivityResult with code 1011, after the all-files access settings screen.
 * goBack decides whether an interstitial is shown before leaving, and the upgrade banner and pro
 * menu items appear only when DupApp reports ads not enabled.
 */
package com.quanoro.remover;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quanoro.remover.bill.BillingManager;
import ads.AdManager;
import databinding.ActivityMainBinding;

public class HAct extends BaseAct {
    // Category to open once storage permission is granted, -1 if none
    private int pendingType = -1;
    /**
     * Kept from onCreateOptionsMenu so onResume can change item visibility; onResume skips its
     * work while this is still null.
     */
    private Menu optionsMenu;
    /**
     * Set in initContent; goBack offers an interstitial only once more than 18000 ms (18 s) have
     * passed since then.
     */
    private long startTime;
    /**
     * Becomes true once goBack's interstitial was shown, so later back presses skip the ad and
     * leave directly.
     */
    private boolean adShown = false;


    /**
     * Returns true only when access is already held; otherwise it starts a request and returns
     * false, and the caller sets pendingType. From Android 11 (R) it checks all-files access and
     * shows the dialog, 800 ms later on first launch and only if the activity is not finishing by
     * then. Below R it checks READ_EXTERNAL_STORAGE alone but requests read and write with request
     * code 0.
     */
    private boolean checkStoragePermission(boolean isCreate) {
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                granted = true;
            } else if (isCreate) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            showPermissionDialog();
                        }
                    }
                }, 800);
            } else {
                showPermissionDialog();
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            granted = true;
        }
        return granted;
    }

    /**
     * The permission button opens the all-files access settings for this package with request code
     * 1011. If that Intent cannot start, it falls back to the runtime read and write request,
     * whose answer arrives in onRequestPermissionsResult.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.storage_permission_v1, null);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        dialog.show();
        dialogView.findViewById(R.id.permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1011);
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivityCompat.requestPermissions(HAct.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        });
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected Toolbar getToolbar() {
        return ((ActivityMainBinding) binding).toolbarLayout.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Clears the interstitial and rate flags, records the start time goBack measures against,
        // and checks permission with the delayed first-launch dialog. The upgrade banner shows
        // only when Utils.meetsCount(2) holds and ads are not enabled.
        getSupportActionBar().setHomeButtonEnabled(false);
        AppPrefs.getInstance().setInterstitialPending(false);
        AppPrefs.getInstance().setRatePending(false);
        startTime = System.currentTimeMillis();
        AdManager.getInstance().setSessionStarted(true);
        checkStoragePermission(true);
        if (Utils.meetsCount(2)) {
            if (!DupApp.getInstance().isAdsEnabled()) {
                ((ActivityMainBinding) binding).upgradeBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void goBack() {
        // An ad is tried only if none was shown from here, the show count is below 2 and more than
        // 18 s have passed; for example, back at 20 s with a count of 1 tries one. If the ad
        // shows, the activity stays and the next back leaves. If it does not, the flags are
        // cleared and the activity leaves at once. HAct.super is needed inside the callback
        // because plain super would refer to the anonymous class.
        if (!adShown
                && AdManager.getInstance().getShowCount() < 2
                && System.currentTimeMillis() - startTime > 18000) {
            AdManager.getInstance().showInterstitial(this, new AdResultCallback() {
                @Override
                public void onResult(boolean shown) {
                    if (shown) {
                        adShown = true;
                    } else {
                        AppPrefs.getInstance().setInterstitialPending(false);
                        AppPrefs.getInstance().setRatePending(false);
                        HAct.super.goBack();
                    }
                }
            });
        } else {
            AppPrefs.getInstance().setInterstitialPending(false);
            AppPrefs.getInstance().setRatePending(false);
            super.goBack();
        }
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initViews() {
    }

    /**
     * pendingType and the scan argument use different numbers: pendingType 0, 1, 2, 3, 4 start
     * scans 1, 2, 3, 4, 0. These pairs are repeated in onActivityResult,
     * onRequestPermissionsResult and the click handlers, so they must change together. A scanType
     * matching no label, including null, does nothing.
     */
    public void openCategory(String scanType) {
        if (getString(R.string.audio_label).equals(scanType)) {
            if (checkStoragePermission(false)) {
                Navigator.startScanActivity(this, 2);
                return;
            }
            pendingType = 1; // audio
        } else if (getString(R.string.video_label).equals(scanType)) {
            if (checkStoragePermission(false)) {
                Navigator.startScanActivity(this, 3);
                return;
            }
            pendingType = 2; // video
        } else if (getString(R.string.document_label).equals(scanType)) {
            if (checkStoragePermission(false)) {
                Navigator.startScanActivity(this, 4);
                return;
            }
            pendingType = 3; // doc
        } else if (getString(R.string.image_label).equals(scanType)) {
            if (checkStoragePermission(false)) {
                Navigator.startScanActivity(this, 1);
                return;
            }
            pendingType = 0; // image
        } else if (getString(R.string.other_label).equals(scanType)) {
            if (checkStoragePermission(false)) {
                Navigator.startScanActivity(this, 0);
                return;
            }
            pendingType = 4; // other
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After access is confirmed, the pending scan starts 300 ms later, and isFinishing is
        // rechecked inside the delayed task. pendingType is not reset, and with -1 nothing starts.
        // Without access only a toast is shown.
        if (requestCode == 1011 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && pendingType == 1) {
                            Navigator.startScanActivity(HAct.this, 2);
                        } else if (!isFinishing() && pendingType == 2) {
                            Navigator.startScanActivity(HAct.this, 3);
                        } else if (!isFinishing() && pendingType == 3) {
                            Navigator.startScanActivity(HAct.this, 4);
                        } else if (!isFinishing() && pendingType == 0) {
                            Navigator.startScanActivity(HAct.this, 1);
                        } else if (!isFinishing() && pendingType == 4) {
                            Navigator.startScanActivity(HAct.this, 0);
                        }
                    }
                }, 300);
            } else {
                ToastUtil.showToast(this, R.string.storage_permission_required);
            }
        }
    }

    /**
     * Same steps as openCategory's audio branch; the image, video, document and other click
     * handlers below follow the same pattern with their own pair of numbers.
     */
    public void onAudioClick(View view) {
        if (checkStoragePermission(false)) {
            Navigator.startScanActivity(this, 2);
            return;
        }
        pendingType = 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        this.optionsMenu = menu;

        // The two pro items are made visible only when billing is ready, ads are not enabled and
        // Utils.meetsCount(5) holds; nothing here hides them.
        if (BillingManager.getInstance(DupApp.getInstance()).isReady()) {
            if (!DupApp.getInstance().isAdsEnabled()) {
                if (Utils.meetsCount(5)) {
                    menu.findItem(R.id.go_pro).setVisible(true);
                    menu.findItem(R.id.fullpro).setVisible(true);
                }
            }
        }
        return true;
    }

    public void onDocClick(View view) {
        if (checkStoragePermission(false)) {
            Navigator.startScanActivity(this, 4);
            return;
        }
        pendingType = 3;
    }

    public void onEmptyFolderClick(View view) {
        Utils.openOtherApp(this, "com.empty.folder.cleaner.emptyfoldercleaner.removeemptyfolders");
    }

    public void onImageClick(View view) {
        if (checkStoragePermission(false)) {
            Navigator.startScanActivity(this, 1);
            return;
        }
        pendingType = 0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Both pro ids open ProActivity, and the privacy item swallows a missing browser. Ids not
        // listed go to the superclass.
        switch (item.getItemId()) {
            case R.id.fullpro:
            case R.id.go_pro:
                startActivity(new Intent(this, ProActivity.class));
                return true;
            case R.id.privacy_policy:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy_policy.html")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.rate:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.rate_dialog, null);
                builder.setView(dialogView);
                final Dialog dialog = builder.create();
                dialog.show();

                dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialogView.findViewById(R.id.permission).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the rate and feedback buttons set the launch count to 10 before
                        // leaving the dialog.
                        Utils.setLaunchCount(HAct.this, 10);
                        dialog.dismiss();
                        Utils.openRateStore(HAct.this);
                    }
                });

                dialogView.findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Utils.setLaunchCount(HAct.this, 10);
                        try {
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            // The feedback address depends on isAdsEnabled; ACTION_SENDTO with a
                            // mailto Uri offers only email apps, and having none is caught.
                            if (DupApp.getInstance().isAdsEnabled()) {
                                emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
                            } else {
                                emailIntent.setData(Uri.parse("mailto:feedback@mail-cn.example"));
                            }
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Duplicate File Remover");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback: ");
                            startActivity(emailIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return true;
            default:
                return super.onMenuItemClick(item);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent delivered to this running instance opens the category in its "type" extra;
        // a missing extra matches no label, and any exception is ignored.
        try {
            openCategory(intent.getStringExtra("type"));
        } catch (Exception e) {
        }
    }

    public void onOtherClick(View view) {
        if (checkStoragePermission(false)) {
            Navigator.startScanActivity(this, 0);
            return;
        }
        pendingType = 4;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, for the read permission, is checked. An empty array, as from a
        // cancelled request, counts as a denial.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(this, R.string.storage_permission_required);
        } else if (pendingType == 1) {
            Navigator.startScanActivity(this, 2);
        } else if (pendingType == 2) {
            Navigator.startScanActivity(this, 3);
        } else if (pendingType == 3) {
            Navigator.startScanActivity(this, 4);
        }else if (pendingType == 0) {
            Navigator.startScanActivity(this, 1);
        }else if (pendingType == 4) {
            Navigator.startScanActivity(this, 0);
        }
    }

    @Override
    protected void onResume() {
        // Repeats onCreateOptionsMenu's pro-item check so the items can appear on return here once
        // the conditions hold. It also hides the rate item once the ad show count exceeds 2, and
        // errors are only printed.
        super.onResume();
        try {
            if (optionsMenu != null) {
                if (BillingManager.getInstance(DupApp.getInstance()).isReady()) {
                    if (!DupApp.getInstance().isAdsEnabled()) {
                        if (Utils.meetsCount(5)) {
                            optionsMenu.findItem(R.id.go_pro).setVisible(true);
                            optionsMenu.findItem(R.id.fullpro).setVisible(true);
                        }
                    }
                }
                if (AdManager.getInstance().getShowCount() > 2) {
                    optionsMenu.findItem(R.id.rate).setVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onVideoClick(View view) {
        if (checkStoragePermission(false)) {
            Navigator.startScanActivity(this, 3);
            return;
        }
        pendingType = 2;
    }
}
