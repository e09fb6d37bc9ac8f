/*
 * Base screen that locks portrait orientation, sends both system back and toolbar up presses to an
 * overridable goBack, and inflates a data-bound layout. In onCreate the subclass supplies a layout
 * id. When that id isn't -1, the binding is set and then readIntent, toolbar setup, initContent
 * and initViews run in that order, so intent fields and the binding are ready from initContent
 * onward. It also offers a reusable progress dialog and a short-lived animated dialog that reports
 * its dismissal.
 */
package com.quanoro.remover;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseAct extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Set only when getLayoutId returns something other than -1; subclasses cast it to their
     * generated binding type.
     */
    protected ViewDataBinding binding;
    /**
     * One progress dialog reused across showProgress calls; it is set back to null only after a
     * successful dismiss, so the next show then creates a new one.
     */
    protected ProgressDialog progressDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Registered with this activity as owner, so every back press goes through goBack instead
        // of the default handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BaseAct.this.goBack();
            }
        });

        int layoutId = getLayoutId();
        // A layout id of -1 skips content setup entirely, leaving binding null and none of the
        // init hooks called.
        if (layoutId != -1) {
            binding = DataBindingUtil.setContentView(this, layoutId);
            readIntent();
            // Runs after readIntent so a subclass can base its toolbar title on intent extras.
            setupToolbar();
            initContent(savedInstanceState);
            initViews();
        }
    }

    protected abstract String getToolbarTitle();

    protected abstract Toolbar getToolbar();

    protected abstract int getLayoutId();

    protected abstract void readIntent();

    protected abstract void initContent(Bundle bundle);

    protected abstract void initViews();

    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            String title = getToolbarTitle();
            // A null or empty title falls back to the app name.
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            } else {
                toolbar.setTitle(R.string.app_name);
            }
            setSupportActionBar(toolbar);
            // The up arrow comes back through onOptionsItemSelected as android.R.id.home, which
            // calls goBack.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    public void dismissProgress() {
        try {
            // Skipped while the activity is finishing; exceptions from dismiss are logged rather
            // than thrown.
            if (!isFinishing() && progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            LogUtil.logError(Log.getStackTraceString(e));
        }
    }

    protected void goBack() {
        finish();
    }

    public void showProgress() {
        if (progressDialog == null) {
            // A dialog the user cancelled is still referenced here, so the next call shows that
            // same instance again instead of creating one.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_loading));
        }
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void showAnimatedDialog(DismissCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseAct.this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_animated, null);
        builder.setView(view);
        view.findViewById(R.id.zoomView).startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in_or_out_infinite));
        final Dialog dialog = builder.create();
        dialog.show();
        // Set after show, but it still fires for the timed dismiss below and for any dismissal by
        // the user, and it tolerates a null callback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null)
                    callback.onDismissed();
            }
        });
        // Close the dialog automatically after one second
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skips the dismiss once the activity is finishing; any other error is printed
                    // and ignored.
                    if (!isFinishing())
                        dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
