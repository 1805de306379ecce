/*
 * Rating dialog: a rating of four stars or more sends the user to the configured review link in
 * the Play Store app, a lower rating opens the feedback screen, and the dialog closes either way.
 * Cancel and the close icon just finish.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import com.base.util.KeyboardUtil;
import com.fast.secure.unlimited.base.AppActivity;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.databinding.ActivityGradeUiBinding;
import com.fast.secure.unlimited.util.DrawableCache;

/**
 * 用户评分
 */
public class GradeUI extends AppActivity<ActivityGradeUiBinding> {
    @Override
    public void onSingleClick( View v) {
        if (v == binding.cancelButton || v == binding.ivClose) {
            finish();
        }
        if (v == binding.submit) {
            // Ratings of 4.0 and above count as positive; e.g. 3.5 opens the feedback screen
            // instead.
            if(binding.simpleRatingBar.getRating() >= 4){
                Uri uri = Uri.parse(NetControl.getInstance().getConfig(this).getReviewLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, FeedBackUI.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The window background comes from a bundled asset image, loaded through DrawableCache.
        getWindow().setBackgroundDrawable(DrawableCache.getInstance().getDrawable(GradeUI.this,"assets/res/common_drawable/self_translate.png"));
        // 设置下划线
        binding.cancelButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Registers the three views whose clicks reach onSingleClick.
        setClickListeners(binding.cancelButton,binding.submit,binding.ivClose);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideKeyboard(View v) {
        KeyboardUtil.hideKeyboard(this, v);
    }

    @Override
    public void showKeyboard(View v) {
        KeyboardUtil.showKeyboard(this, v);
    }

    @Override
    public void toggleSoftInput(View v) {
        KeyboardUtil.toggleSoftInput(this, v);
    }
}
