/*
 * Collects an email and a suggestion, posts them as JSON to the feedback URL and closes. A few
 * fixed email and content pairs act as commands instead: they toggle debug logging or call
 * SdkManager.setAdEnabled, and nothing is sent. Any submission with non-empty content sets
 * RESULT_OK before the screen finishes.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.base.util.KeyboardUtil;
import com.fast.secure.unlimited.api.FeedbackApi;
import com.fast.secure.unlimited.api.url.ApiUrls;
import com.fast.secure.unlimited.base.AppActivity;
import com.fast.secure.unlimited.config.HomeController;
import com.fast.secure.unlimited.databinding.ActivityFeedbackUiBinding;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.DrawableCache;

import app.analytics.SdkManager;

import org.json.JSONObject;

public class FeedBackUI extends AppActivity<ActivityFeedbackUiBinding> {

    @Override
    public void onSingleClick( View v) {
        // Submit always finishes; with empty content nothing is sent and no result is set.
        if (v == binding.submit) {
            String email = binding.userEmail.getText().toString();
            String content = binding.suggestions.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                // Each command needs an exact match of both fields, with the email field holding
                // the marker word; anything else goes to sendFeedback.
                if (email.equals("工具") && content.equals("开启专属模式")) {
                    AppLog.setDebugLogEnabled(true);
                } else if (email.equals("工具") && content.equals("关闭专属模式")) {
                    AppLog.setDebugLogEnabled(false);
                    // Turning debug logging off also passes an empty string to the home
                    // controller's appendLog.
                    HomeController.getInstance().appendLog("");
                } else if (email.equals("工具") && content.equals("切换至测试域名")) {
                    SdkManager.setAdEnabled(true);
                } else if (email.equals("工具") && content.equals("切换至正式域名")) {
                    SdkManager.setAdEnabled(false);
                } else {
                    sendFeedback(email, content);
                }
                setResult(RESULT_OK);
            }
            finish();
        }
        // Close and cancel finish without setting a result.
        if (v == binding.ivClose
                || v == binding.cancelButton) {
            finish();
            return;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        getWindow().setBackgroundDrawable(DrawableCache.getInstance().getDrawable(FeedBackUI.this,"assets/res/common_drawable/self_translate.png"));
        // Clicks on these three views are routed to onSingleClick.
        setClickListeners(binding.submit,
                binding.cancelButton,binding.ivClose);
        binding.ivClose.setImageDrawable(DrawableCache.getInstance().getDrawable(this,"assets/res/common_drawable/common_back_black.png"));
    }

    /**
     * A null email or content is sent as an empty string; the post gets a null third argument, and
     * any exception is only logged.
     */
    public void sendFeedback(String email,String suggessions){
        try {
            String feedbackAdress = ApiUrls.getInstance().getFeedbackUrl();
            JSONObject object = new JSONObject();
            if (email == null) {
                object.put("email", "");
            } else {
                object.put("email", email);
            }
            if (suggessions == null) {
                object.put("content", "");
            } else {
                object.put("content", suggessions);
            }
            FeedbackApi.getInstance().post(feedbackAdress,object,null);
            // Runs after the post call returns, and only when nothing before it threw.
            SdkManager.disableDebugMode();
        }catch (Exception e){
            AppLog.logException(e);
        }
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
