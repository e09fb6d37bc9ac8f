/*
 * Upgrade screen showing the premium product's price and, struck through, another product's price,
 * with a button that starts the purchase through BillingManager. Each resume closes it once DupApp
 * reports ads enabled, and each exit through goBack returns RESULT_OK.
 */
package com.quanoro.remover;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.quanoro.remover.bill.BillingManager;
import databinding.ActivityProBinding;

public class ProActivity extends BaseAct {
    @Override
    protected String getToolbarTitle() {
        return getString(R.string.go_pro);
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pro;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        ((ActivityProBinding)binding).strikePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        ((ActivityProBinding)binding).price.setText(BillingManager.getInstance(DupApp.getInstance()).getPrice("dup_premium"));
        ((ActivityProBinding)binding).strikePrice.setText("("+BillingManager.getInstance(DupApp.getInstance()).getPrice("dup_premium_pro")+")");
    }

    @Override
    public void goBack() {
        // RESULT_OK is sent whether or not a purchase happened.
        setResult(Activity.RESULT_OK);
        super.goBack();
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initViews() {
    }

    public void onCloseClick(View v) {
        goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the purchase flow closes the screen once ads
        // are reported enabled.
        if(DupApp.getInstance().isAdsEnabled()){
            finish();
        }
    }

    public void onUpgradeClick(View v) {
        BillingManager.getInstance(DupApp.getInstance()).purchase(this, "dup_premium");
    }
}
