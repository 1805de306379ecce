/*
 * Store page that offers three subscription plans and starts a purchase for the one chosen.
 * selectedPlan drives both the highlighted card with its trial text and the product id handed to
 * PaymentLauncher. entrySource comes from the "page_from" extra and goes with selectedPlan into
 * every analytics event. The static instance lets outside code reach the open page and call
 * reportPayResult; onDestroy clears it.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.KeyboardUtil;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.analytics.EventReporter;
import com.fast.secure.unlimited.base.AppActivity;
import com.fast.secure.unlimited.databinding.ActivityVipBinding;
import com.fast.secure.unlimited.util.DrawableCache;

public class VIPUI extends AppActivity<ActivityVipBinding> {
    /**
     * Set in initData and cleared in onDestroy, so it is non-null only while a store page exists.
     */
    public static VIPUI instance;
    private int selectedPlan = 1; // 1=年, 2=月, 3=周
    /**
     * Taken from the "page_from" extra, which can be null when the extra is absent.
     */
    private String fromPage = "";
    private int entrySource = 3; // 1=home, 2=server_list, 3=其他

    @Override
    protected void initData() {
        instance = this;
        fromPage = getIntent().getStringExtra("page_from");
        // For example, ServerListActivity sends "server_list", which gives 2; a missing or unknown
        // value leaves 3.
        if (fromPage != null) {
            if (fromPage.equals("home")) {
                entrySource = 1;
            }
            if (fromPage.equals("server_list")) {
                entrySource = 2;
            }
        }

        // Sent once each time the page initialises, with the entry source worked out above.
        EventReporter.getInstance().sendServerEventWithValues("enter_store_page", entrySource);
        updatePlanSelection();
    }

    @SuppressLint("ResourceType")
    private void updatePlanSelection() {
        binding.yearLl.setBackgroundResource(R.drawable.store_unselected);
        binding.monthLl.setBackgroundResource(R.drawable.store_unselected);
        binding.weekLl.setBackgroundResource(R.drawable.store_unselected);
        TextView[] tvs = new TextView[]{binding.yearPrice, binding.yearDayFree, binding.yearUnit
                , binding.monthPrice, binding.monthDayFree, binding.monthUnit
                , binding.weekPrice, binding.weekDayFree, binding.weekUnit};
        setTextColors(R.color.vip_text_color, tvs);
        if (selectedPlan == 1) {
            tvs = new TextView[]{binding.yearPrice, binding.yearDayFree, binding.yearUnit};
            setTextColors(R.color.white, tvs);
            binding.yearLl.setBackgroundResource(R.drawable.store_selected);
            binding.des.setText("7-day free trial then 39.99/ Year");
        } else if (selectedPlan == 2) {
            tvs = new TextView[]{binding.monthPrice, binding.monthDayFree, binding.monthUnit};
            setTextColors(R.color.white, tvs);
            binding.monthLl.setBackgroundResource(R.drawable.store_selected);
            binding.des.setText("3-day free trial then 9.99/ Month");
        } else {
            tvs = new TextView[]{binding.weekPrice, binding.weekDayFree, binding.weekUnit};
            setTextColors(R.color.white, tvs);
            binding.weekLl.setBackgroundResource(R.drawable.store_selected);
            binding.des.setText("3-day free trial then 3.99/ Week");
        }
    }

    @Override
    protected void initViews() {
        // The back hit area is a 30 by 30 scaled square, set 10 px below the status bar.
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(scaleWidth(30), scaleWidth(30));
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayoutParams.setMargins(scaleWidth(10), getStatusBarHeight() + 10, 0, 0);
        binding.backListviewLayout.setLayoutParams(backLayoutParams);

        // The icon is sized against a 375-wide base: a 750 px screen gives 32 by 54 px.
        RelativeLayout.LayoutParams backListviewParams = new RelativeLayout.LayoutParams(screenWidth * 16 / 375, screenWidth * 27 / 375);
        backListviewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.backListview.setLayoutParams(backListviewParams);
        // The back icon and ad background are loaded through DrawableCache from asset paths, not
        // from drawable resources.
        binding.backListview.setImageDrawable(DrawableCache.getInstance().getDrawable(VIPUI.this, "assets/res/store_drawable/back.png"));
        binding.storeAd.setBackground(DrawableCache.getInstance().getDrawable(VIPUI.this, "assets/res/store_drawable/ad_bg.png"));

        // This view is looked up with findViewById instead of through the binding.
        TextView subNowText = (TextView) findViewById(R.id.sub_now_text);
        subNowText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        subNowText.setTextSize(20);
        subNowText.setText("Subscribe Now");

        binding.subDesc.setTextColor(Color.GRAY);
        binding.subDesc.setTextSize(12);
        // The plan prices and trial lengths in this text are the same as those in
        // updatePlanSelection's description strings.
        binding.subDesc.setText(("\t\tTypes of auto-renewable subscriptions: $3.99/week with 3-day free trial, $9.99/month with 3-day free trial, $39.99/year with 7-day free trial. Subscription payments will be charged to your Google account at confirmation of purchase. Subscription automatically begins after the period of free trial unless auto-renew is turned off at least 24 hours before the end of the period of free trial. Account will be charged for renewal within 24-hours prior to the end of the current period,and identify the cost of the renewal. Subscription may be managed and auto-renewal may be turned off by going to Google Play - Subscriptions. Please note: If you cancel a subscription purchased on Google Play, you will not receive a refund for the current billing period, but will continue to receive the subscription content for the remainder of the current billing period, regardless of the cancellation date.The cancellation goes into effect after the current billing period has passed.You may contact the developer to get refund if you need.\n\n"));

        setClickListeners(binding.backListviewLayout, binding.yearLl, binding.monthLl, binding.weekLl, binding.subNowLayout);
    }

    /**
     * selectedPlan is read when the result is reported; a failure also carries the errorCode.
     */
    public void reportPayResult(boolean bPaySuccess, int errorCode) {
        if (bPaySuccess) {
            EventReporter.getInstance().sendServerEventWithValues("store_page_pay_success", entrySource , selectedPlan);
        } else {
            EventReporter.getInstance().sendServerEventWithValues("store_page_pay_failed", entrySource , selectedPlan , errorCode);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clearing the static reference lets the destroyed activity be freed; the catches only
            // log.
            instance = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSingleClick(View view) {
        // Back closes the page without setting a result.
        if (view == binding.backListviewLayout) finish();
        if (view == binding.yearLl) {
            selectedPlan = 1;
            updatePlanSelection();
        }
        if (view == binding.monthLl) {
            selectedPlan = 2;
            updatePlanSelection();
        }
        if (view == binding.weekLl) {
            selectedPlan = 3;
            updatePlanSelection();
        }
        if (view == binding.subNowLayout) {
            // Plans 1, 2 and 3 map to the year, month and week product ids; only the plan-card
            // clicks change selectedPlan.
            if (selectedPlan == 1) {
                com.fast.secure.unlimited.payment.PaymentLauncher.getInstance().launchPayment(this,"fastsecure_year",false);
            } else if (selectedPlan == 2) {
                com.fast.secure.unlimited.payment.PaymentLauncher.getInstance().launchPayment(this,"fastsecure_month",false);
            } else if (selectedPlan == 3) {
                com.fast.secure.unlimited.payment.PaymentLauncher.getInstance().launchPayment(this,"fastsecure_week",false);
            }

            // The click event is sent after the launch call, with the same source and plan as the
            // purchase.
            EventReporter.getInstance().sendServerEventWithValues("store_page_click_pay_button", entrySource,selectedPlan);
        }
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
