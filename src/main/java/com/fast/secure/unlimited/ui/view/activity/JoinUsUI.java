/*
 * Shows a centered card inviting the user to join a group chat through one of two messaging
 * buttons, plus a close button. onCreate stores the live instance, reads page_type, records the
 * group visit, then builds the layout in code and binds the clicks. buildLayout must run first,
 * because bindClickListeners dereferences the button fields it creates. Each button opens an
 * invite link and then finishes the screen.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.config.FbGroupPrefs;
import com.fast.secure.unlimited.ui.view.BaseActivity;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.DrawableCache;

public class JoinUsUI extends BaseActivity {

    private ImageView closeButton = null;
    private RelativeLayout whatsappButton = null;
    private RelativeLayout telegramButton = null;
    private TextView whatsappText = null;
    private TextView telegramText = null;

    /**
     * Overwritten in onCreate from the page_type extra before the layout is built.
     */
    private int pageType = -1;

    /**
     * Points at the live screen; onDestroy clears it only when it still refers to the instance
     * being destroyed, so an older instance cannot null out a newer one.
     */
    public static Activity instance = null;

    public void buildLayout() {
        // The window background comes from an asset image, set before any content view exists.
        getWindow().setBackgroundDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/common_drawable/self_translate.png"));
        RelativeLayout root_layout = new RelativeLayout(this);
        RelativeLayout content_layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams content_lp = new RelativeLayout.LayoutParams(scaleWidth(290), wrapWidth);
        content_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        content_layout.setLayoutParams(content_lp);

        // Vertical card holding, top to bottom, the tip text, the image and the two buttons, with
        // the close icon layered beside it in content_layout.
        LinearLayout scroll_layout = new LinearLayout(this);
        scroll_layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams scroll_lp = new RelativeLayout.LayoutParams(scaleWidth(290), wrapWidth);
        scroll_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        scroll_layout.setBackgroundResource(R.drawable.charge_layout_bg);
        scroll_layout.setLayoutParams(scroll_lp);

        LinearLayout.LayoutParams tips_lp = new LinearLayout.LayoutParams(wrapWidth, wrapWidth);
        tips_lp.gravity = Gravity.CENTER_HORIZONTAL;
        tips_lp.setMargins(0, scaleHeight(33), 0, 0);
        TextView tips = new TextView(this);
        tips.setGravity(Gravity.CENTER_HORIZONTAL);
        tips.setTextColor(0xff333333);
        tips.setTextSize(18);
        applyLayoutParams(tips, tips_lp);
        // A page_type of 2 shows the feedback text; any other value, including the default 0,
        // shows the VIP text.
        if (pageType == 2) {
            tips.setText(getString(R.string.join_us_feedback));
        } else {
            tips.setText(getString(R.string.join_us_get_vip));
        }


        ImageView join_us_view = new ImageView(this);
        LinearLayout.LayoutParams join_us_lp = new LinearLayout.LayoutParams(scaleWidth(210), scaleHeight(168));
        join_us_lp.setMargins(0, scaleHeight(20), 0, 0);
        join_us_lp.gravity = Gravity.CENTER_HORIZONTAL;
        join_us_view.setImageDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/join_us_drawable/join_us.png"));
        applyLayoutParams(join_us_view, join_us_lp);

        scroll_layout.addView(tips);
        scroll_layout.addView(join_us_view);

        // Each button is a RelativeLayout so its icon can pin to the left edge while the label
        // stays centered across the full button width.
        whatsappButton = new RelativeLayout(this);
        LinearLayout.LayoutParams whatsapp_bt_lp = new LinearLayout.LayoutParams(scaleWidth(197), scaleHeight(37));
        whatsapp_bt_lp.setMargins(0, scaleHeight(15), 0, 0);
        whatsapp_bt_lp.gravity = Gravity.CENTER_HORIZONTAL;
        applyLayoutParams(whatsappButton, whatsapp_bt_lp);
        whatsappButton.setBackgroundResource(R.drawable.join_us_whatsapp_bg);

        ImageView wa_imageview = new ImageView(this);
        RelativeLayout.LayoutParams wa_ic_lp = new RelativeLayout.LayoutParams(scaleWidth(30), scaleWidth(30));
        wa_ic_lp.setMargins(scaleWidth(11), 0, 0, 0);
        wa_ic_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        wa_ic_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        applyLayoutParams(wa_imageview, wa_ic_lp);
        wa_imageview.setImageDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/join_us_drawable/join_us_whatsapp.png"));

        whatsappText = new TextView(this);
        RelativeLayout.LayoutParams wa_tv_lp = new RelativeLayout.LayoutParams(wrapHeight, wrapHeight);
        wa_tv_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        whatsappText.setText("Whatsapp");
        whatsappText.setTextColor(0xffffffff);
        whatsappText.setTextSize(15);
        whatsappText.getPaint().setFakeBoldText(true);
        applyLayoutParams(whatsappText, wa_tv_lp);

        whatsappText.getPaint().setFakeBoldText(true);

        telegramButton = new RelativeLayout(this);
        LinearLayout.LayoutParams telegram_bt_lp = new LinearLayout.LayoutParams(scaleWidth(197), scaleHeight(37));
        telegram_bt_lp.setMargins(0, scaleHeight(10), 0, scaleHeight(15));
        telegram_bt_lp.gravity = Gravity.CENTER_HORIZONTAL;
        applyLayoutParams(telegramButton, telegram_bt_lp);
        telegramButton.setBackgroundResource(R.drawable.join_us_telegram_bg);


        ImageView tb_imageview = new ImageView(this);
        RelativeLayout.LayoutParams tb_ic_lp = new RelativeLayout.LayoutParams(scaleWidth(30), scaleWidth(30));
        tb_ic_lp.setMargins(scaleWidth(10), 0, 0, 0);
        tb_ic_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tb_ic_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        applyLayoutParams(tb_imageview, tb_ic_lp);
        tb_imageview.setImageDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/join_us_drawable/join_us_telegram.png"));

        telegramText = new TextView(this);
        RelativeLayout.LayoutParams tb_tv_lp = new RelativeLayout.LayoutParams(wrapHeight, wrapHeight);
        tb_tv_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        telegramText.setText("Telegram");
        telegramText.setTextSize(15);
        telegramText.setTextColor(0xffffffff);
        applyLayoutParams(telegramText, tb_tv_lp);
        telegramText.getPaint().setFakeBoldText(true);

        // Label goes in before the icon, so the icon draws above it wherever they overlap.
        whatsappButton.addView(whatsappText);
        whatsappButton.addView(wa_imageview);

        telegramButton.addView(telegramText);
        telegramButton.addView(tb_imageview);
        scroll_layout.addView(whatsappButton);
        scroll_layout.addView(telegramButton);

        // Added to content_layout after the card, so it draws over the card's top-right corner.
        closeButton = new ImageView(this);
        RelativeLayout.LayoutParams close_bt_lp = new RelativeLayout.LayoutParams(scaleWidth(35), scaleHeight(44));
        close_bt_lp.setMargins(0, 0, scaleWidth(25), 0);
        close_bt_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        close_bt_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(close_bt_lp);
        closeButton.setImageDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/review_drawable/review_close.png"));

        content_layout.addView(scroll_layout);
        content_layout.addView(closeButton);
        root_layout.addView(content_layout);
        setContentView(root_layout);
    }

    /**
     * Needs buildLayout to have run, or the three button fields are still null.
     */
    public void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the invite link with whatever app handles it. A failure to start is only logged,
        // and the screen closes either way.
        telegramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://t.me/joinchat/ExampleGroupInvite");
                try {
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://chat.whatsapp.com/ExampleGroupInvite");
                try {
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // First tries the link restricted to this one package. If that throws, for
                    // example when nothing in that package handles it, the catch retries without a
                    // package so any handler can open it.
                    it.setPackage("com.whatsapp");
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            JoinUsUI.instance = this;
            // Defaults to 0 when the extra is missing.
            pageType = getIntent().getIntExtra("page_type", 0);
            // The visit is recorded before the layout is built, so it stands even if building then
            // throws.
            FbGroupPrefs.getInstance().markFbGroupVisited(this);
            buildLayout();
            bindClickListeners();
        } catch (Exception e) {
            AppLog.logException(e);
            finish();
        } catch (Error e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (JoinUsUI.instance == this) {
            JoinUsUI.instance = null;
        }
        super.onDestroy();
    }
}
