/*
 * Shows a privacy consent screen built from a view binding. It registers the accept and exit views
 * for clicks and makes the links in tv5 tappable. Accept records consent through PrivacyManager
 * and closes the screen; exit asks the application to finish all activities.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.text.method.LinkMovementMethod;
import android.view.View;

import com.base.util.KeyboardUtil;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.base.AppActivity;
import com.fast.secure.unlimited.databinding.ActivityPrivacyBinding;
import com.fast.secure.unlimited.config.PrivacyManager;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.DrawableCache;

public class PrivacyActivity extends AppActivity<ActivityPrivacyBinding> {

    @Override
    protected void logScreen() {
        AppLog.logMessage("PrivacyActivity");
    }

    @Override
    protected void initViews() {
        getWindow().setBackgroundDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/common_drawable/self_translate.png"));

        // Only these two views are registered; onSingleClick tells them apart by identity.
        setClickListeners(new View[]{binding.accept, binding.exit});
        // LinkMovementMethod lets link spans in this text respond to taps.
        binding.tv5.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSingleClick(View v) {
        if (binding.accept == v) {
            PrivacyManager.getInstance().acceptPrivacy();
            finish();
        }
        if (binding.exit == v) {
            // Declining records nothing and shuts down every activity instead.
            FasterApplication.instance.finishAllActivities();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtil.hideKeyboard(this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtil.toggleSoftInput(this, view);
    }
}
