/*
 * Shows a full-screen subscription offer: a three-slide image carousel that advances by itself, a
 * title and subtitle that follow the selected slide, and a price line and terms text built from
 * the remote config's subscription list. onCreate runs initViews, setupContent and bindListeners
 * in that order, because each step uses views or the slide list set up by the one before it.
 * setupContent works out payType and planType, and every analytics event the screen sends carries
 * them, from entering the page through paying to closing. Any exception or error during creation
 * finishes the activity.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fast.secure.unlimited.AppState;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.analytics.EventReporter;
import com.fast.secure.unlimited.payment.PaymentLauncher;
import com.fast.secure.unlimited.adapter.ImagePagerAdapter;
import com.fast.secure.unlimited.config.HomeController;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.config.PageTracker;
import com.fast.secure.unlimited.config.PushOfferManager;
import com.fast.secure.unlimited.model.OrderInfo;
import com.fast.secure.unlimited.util.DrawableCache;
import com.fast.secure.unlimited.ui.view.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushOfferUI extends BaseActivity {

    /**
     * Static reference to the screen, set in onCreate before the views are built and set back to
     * null in every onDestroy.
     */
    public static PushOfferUI current = null;

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private Button closeButton;

    private ArrayList<ImageView> slideImages;
    private int currentPage = 0;
    /**
     * Volatile because the carousel thread reads it in its loop while onDestroy clears it on the
     * main thread, and that thread must see the write in order to stop.
     */
    volatile boolean autoScrolling = false;
    private LinearLayout payLayout = null;
    private TextView payButtonText;
    private TextView trialPriceText;
    private TextView titleText = null;
    private TextView subtitleText = null;
    private TextView featureText = null;
    private TextView subDescText;
    /**
     * Analytics value taken from AppState.currentOrder in setupContent: 1 when there is no order
     * or it auto-renews, 3 when it is paid but not auto-renewing, and 2 otherwise.
     */
    private int payType = 1;
    /**
     * Analytics value left by the subscription-list loop in setupContent; it keeps its default of
     * 3 when the list is null or empty.
     */
    private int planType = 3;

    /**
     * Looks up and styles the views of activity_push, so it must run after setContentView. Several
     * sizes scale from a 375 by 667 reference; for example, the pay button on a 1080 by 1920
     * screen is 1080*303/375 = 872 by 1920*52/667 = 149 pixels after integer division.
     */
    private void initViews() {
        // These two calls record the offer as shown before any view is looked up, so they take
        // effect even if a later step throws and onCreate finishes the screen.
        HomeController.getInstance().setAdLoaded(true);
        PushOfferManager.getInstance().recordPushOfferShown();

        LinearLayout topLayout = (LinearLayout) findViewById(R.id.layout_top);
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Places the top content below the status bar, plus an extra scaled gap.
        topParams.setMargins(0, getStatusBarHeight() + scaleHeight(25), 0, 0);
        topLayout.setLayoutParams(topParams);

        LinearLayout textContent = (LinearLayout) findViewById(R.id.text_content);
        LinearLayout.LayoutParams textContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textContent.setLayoutParams(textContentParams);

        viewPager = (ViewPager) findViewById(R.id.loopviewpager);
        // Full screen width and 420/667 of the screen height, so the carousel keeps the same share
        // of the screen on any device.
        LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(screenWidth * 375 / 375, screenHeight * 420 / 667);
        viewPager.setLayoutParams(viewPagerParams);

        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots_loop);

        trialPriceText = (TextView) findViewById(R.id.price_trial);
        LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(scaleWidth(206), LinearLayout.LayoutParams.WRAP_CONTENT);
        priceParams.setMargins(0, scaleHeight(20), 0, 0);
        trialPriceText.setLayoutParams(priceParams);
        trialPriceText.setTextSize(16f);
        trialPriceText.setTextColor(0xFF37587A);

        payLayout = (LinearLayout) findViewById(R.id.pay_layout);
        payLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams payParams = new LinearLayout.LayoutParams(screenWidth * 303 / 375, screenHeight * 52 / 667);
        payParams.gravity = Gravity.CENTER;
        payParams.setMargins(0, screenHeight * 10 / 667, 0, 0);
        payLayout.setLayoutParams(payParams);
        payLayout.setBackgroundResource(R.drawable.button_bg);

        payButtonText = (TextView) findViewById(R.id.pay_button_text);
        payButtonText.setTextSize(20f);
        payButtonText.getPaint().setFakeBoldText(true);
        payButtonText.setTextColor(Color.WHITE);
        payButtonText.setText("Subscribe Now");

        closeButton = (Button) findViewById(R.id.close_push);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(scaleWidth(20), scaleWidth(20));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Right margin is a twentieth of the screen width, e.g. 54 px on a 1080 px wide screen.
        closeParams.setMargins(0, getStatusBarHeight() + scaleHeight(10), screenWidth / 20, 0);
        closeButton.setLayoutParams(closeParams);
        closeButton.setBackground(DrawableCache.getInstance().getDrawable(this, "assets/res/common_drawable/common_back_black.png"));

        titleText = (TextView) findViewById(R.id.text_1);
        titleText.setTextColor(0xFF47578A);
        titleText.setTextSize(24f);
        titleText.getPaint().setFakeBoldText(true);

        subtitleText = (TextView) findViewById(R.id.text_2);
        subtitleText.setTextColor(0xFF60646F);
        subtitleText.setTextSize(14f);

        featureText = (TextView) findViewById(R.id.text_3);
        featureText.setTextColor(0xFF85AED8);
        featureText.setTextSize(18f);
        featureText.getPaint().setFakeBoldText(true);

        subDescText = (TextView) findView(R.id.sub_desc);
        subDescText.setTextColor(Color.GRAY);
        subDescText.setTextSize(12f);

        // Starts with the first slide's texts to match the carousel's initial item.
        updatePageText(0);
    }

    /**
     * Sets the title and subtitle for slide 0, 1 or 2 and always hides the feature text; for any
     * other index the texts stay as they were.
     */
    private void updatePageText(int page) {
        featureText.setVisibility(View.GONE);
        if (page == 0) {
            titleText.setText(getString(R.string.fast_and_stable));
            subtitleText.setText(getString(R.string.dozens_of_servers));
        } else if (page == 1) {
            titleText.setText(getString(R.string.unlimited_flow));
            subtitleText.setText(getString(R.string.really_unlimited_traffic));
        } else if (page == 2) {
            titleText.setText(getString(R.string.protect_you_privacy));
            subtitleText.setText(getString(R.string.protect_personal_data));
        }
    }

    /**
     * Fills the dynamic content and must run after initViews, since it writes into the text views,
     * dots layout and pager found there. It also creates slideImages, which the page listener in
     * bindListeners needs.
     */
    private void setupContent() {
        // In the config's safe state the price line and terms are hidden and the button reads
        // Continue instead of Subscribe Now.
        if (NetControl.getInstance().config.isSafeState()) {
            subDescText.setVisibility(View.GONE);
            trialPriceText.setVisibility(View.GONE);
            payButtonText.setText("Continue");
        } else {
            subDescText.setVisibility(View.VISIBLE);
            trialPriceText.setVisibility(View.VISIBLE);
            payButtonText.setText("Subscribe Now");
        }

        String[] imagePaths = new String[]{
                "assets/res/push_drawable/logo_1.jpg",
                "assets/res/push_drawable/logo_2.jpg",
                "assets/res/push_drawable/logo_3.jpg"
        };

        slideImages = new ArrayList<>();
        // Creates one slide image and one indicator dot per path, with every dot hidden; dot 0 is
        // then switched to the shown image to match page 0.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageDrawable(DrawableCache.getInstance().getDrawable(this, imagePaths[i]));
            slideImages.add(imageView);

            ImageView dot = new ImageView(this);
            dot.setImageDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/push_drawable/pic_hidden.png"));
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(scaleWidth(20), scaleWidth(10));
            dotParams.setMargins(scaleWidth(20), screenHeight * 20 / 667, 0, 0);
            dotsLayout.addView(dot, dotParams);
        }
        ((ImageView) dotsLayout.getChildAt(0)).setImageDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/push_drawable/pic_show.png"));
        // Kept in step with the highlighted dot, so onPageSelected knows which dot to switch off.
        currentPage = 0;

        viewPager.setAdapter(new ImagePagerAdapter(slideImages));
        // Advances the slides every 3 seconds, wrapping to the first one
        autoScrolling = true;
        // Runs off the main thread and posts each page change through runOnUiThread, because the
        // ViewPager may only be changed on the UI thread. autoScrolling is checked once per pass,
        // after the sleep, so the loop ends at most one pass after onDestroy clears it.
        new Thread() {
            @Override
            public void run() {
                while (autoScrolling) {
                    try {
                        Thread.sleep(3000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (viewPager.getCurrentItem() == slideImages.size() - 1) {
                                    viewPager.setCurrentItem(0);
                                } else {
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // An interrupted sleep or a failed post is only printed, and the loop
                        // keeps going while autoScrolling is true.
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        // Each entry gives a product id (point), a price and a trial length in days. Every entry
        // adds to the terms text, and the entry whose id equals the config's pop value also sets
        // the trial price line; when the list is null, the layout's own texts stay.
        JSONArray subList = NetControl.getInstance().config.getData();
        if (subList != null) {
            String subDesc = "Types of auto-renewable subscriptions: ";
            for (int i = 0; i < subList.length(); i++) {
                JSONObject item = subList.optJSONObject(i);
                String productId = item.optString("point");
                String price = item.optString("price");
                String days = item.optString("day");
                String info = "";
                // The period label and planType come from the entry's position: 0 gives year and
                // 3, 1 gives month and 2, 2 gives week (overwriting year) and 3, and any later
                // entry gives year without changing planType. With three entries planType ends at
                // 3; with two it ends at 2.
                if (i == 0) {
                    planType = 3;
                }
                if (i == 1) {
                    planType = 2;
                    info = "month";
                } else {
                    info = "year";
                }
                if (i == 2) {
                    planType = 3;
                    info = "week";
                }
                if (NetControl.getInstance().config.getPop().equals(productId)) {
                    // E.g. day "3" and price "4.99" at index 2 give "Start 3-day free trial,Then
                    // $4.99 / week".
                    trialPriceText.setText("Start " + days + "-day free trial,Then $" + price + " / " + info);
                }

                // Each entry adds one clause, e.g. "$4.99 / week with 3 -day free trial,", and the
                // fixed terms follow after the loop.
                subDesc = subDesc + "$" + price + " / " + info + " with " + days + " -day free trial,";
            }
            subDesc = subDesc + "Subscription payments will be charged to your Google account at confirmation of purchase. Subscription automatically begins after the period of free trial unless auto-renew is turned off at least 24 hours before the end of the period of free trial. Account will be charged for renewal within 24-hours prior to the end of the current period,and identify the cost of the renewal. Subscription may be managed and auto-renewal may be turned off by going to Google Play - Subscriptions. Please note: If you cancel a subscription purchased on Google Play, you will not receive a refund for the current billing period, but will continue to receive the subscription content for the remainder of the current billing period, regardless of the cancellation date.The cancellation goes into effect after the current billing period has passed.You may contact the developer to get refund if you need.";
            subDesc = subDesc + "\n\n\n\n\n";
            subDescText.setText(subDesc);
        }

        // payType stays at its default of 1 when there is no current order.
        OrderInfo currentOrder = AppState.currentOrder;
        if (currentOrder != null) {
            if (currentOrder.getAutoRenew()) {
                payType = 1;
            } else {
                if (AppState.currentOrder.getPaid()) {
                    payType = 3;
                } else {
                    payType = 2;
                }
            }
        }
        // Sent once per creation, with the payType and planType just derived.
        EventReporter.getInstance().sendServerEventWithValues("enter_sub_page", 1, payType, planType);
    }

    /**
     * Must run after setupContent, because the page listener divides by slideImages.size() and
     * reads the dots created there.
     */
    private void bindListeners() {
        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.getInstance().sendServerEventWithValues("sub_page_click_pay_btn", 1, payType, planType);
                // Starts the purchase of the fixed product id fastsecure_week, whatever plan the
                // price text showed.
                PaymentLauncher.getInstance().launchPayment(PushOfferUI.this, "fastsecure_week", false);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // The modulo keeps the dot index within the three dots even if the adapter reports
                // a larger position; updatePageText still gets the raw position.
                int newPos = i % slideImages.size();
                ((ImageView) dotsLayout.getChildAt(currentPage)).setImageDrawable(DrawableCache.getInstance().getDrawable(PushOfferUI.this, "assets/res/push_drawable/pic_hidden.png"));
                ((ImageView) dotsLayout.getChildAt(newPos)).setImageDrawable(DrawableCache.getInstance().getDrawable(PushOfferUI.this, "assets/res/push_drawable/pic_show.png"));
                // Remembered so the next selection can switch this dot back to hidden.
                currentPage = newPos;
                updatePageText(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.systemUiVisibility = 2050;
            window.setAttributes(winParams);

            PageTracker.getInstance().trackPage(this, "sub");
            setContentView(R.layout.activity_push);
            // Set before the views are built, so the reference exists even if a later step throws;
            // the catch then finishes the activity and onDestroy clears it.
            current = this;
            initViews();
            setupContent();
            bindListeners();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        } catch (Error e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        current = null;
        // Stops the carousel thread after its current sleep. The close event is sent on every
        // destroy, whether the user tapped close, paid or creation failed.
        autoScrolling = false;
        EventReporter.getInstance().sendServerEventWithValues("sub_page_click_close", 1, payType, planType);
    }

    /**
     * Reports the payment outcome with the same payType and planType as the other events; only the
     * failure event also carries the error code.
     */
    public void logPayResult(boolean success, int error) {
        if (success) {
            EventReporter.getInstance().sendServerEventWithValues("sub_page_pay_success", 1, payType, planType);
        } else {
            EventReporter.getInstance().sendServerEventWithValues("sub_page_pay_failed", 1, payType, planType, error);
        }
    }
}
