/*
 * Shows a centered pop-up, built in code rather than from a layout file, with an image, a message
 * that the node is full, an Upgrade to Premium button and a close icon. onCreate sets instance,
 * builds the views and then attaches listeners, which need the button and icon fields that
 * buildLayout creates. A failure in either step is logged and the screen finishes. The button
 * opens VIPUI and closes this screen; the icon only closes it.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.DrawableCache;
import com.fast.secure.unlimited.ui.view.BaseActivity;

public class ServerBusyUI extends BaseActivity {

    /**
     * Points at the most recently created instance while it is not destroyed.
     */
    public static Activity instance = null;

    private ImageView closeIcon = null;
    private RelativeLayout upgradeButton = null;
    private TextView upgradeText = null;

    public void buildLayout() {

        // Replaces the window background with a bundled image before any view is added.
        getWindow().setBackgroundDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/common_drawable/self_translate.png"));
        RelativeLayout bg = new RelativeLayout(this);

        RelativeLayout root = new RelativeLayout(this);

        // The root is larger than the card it centers (330 by 390 against 271 by 332 in scaled
        // units), which leaves room around the card for the close icon at the root's top-right.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(scaleWidth(330), scaleHeight(390));
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.setLayoutParams(rootParams);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(scaleWidth(271), scaleHeight(332));
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.setBackground(DrawableCache.getInstance().getDrawable(this, "assets/res/busy_drawable/busy_bg.png"));
        content.setLayoutParams(contentParams);

        ImageView logo = new ImageView(this);
        // Height keeps the image's 373 by 254 proportions at the scaled width, e.g. a width of 746
        // px gives 746*254/373 = 508 px.
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(scaleWidth(271), scaleWidth(271) * 254 / 373);
        logoParams.gravity = Gravity.CENTER_HORIZONTAL;
        logo.setImageDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/busy_drawable/busy_top.png"));
        applyLayoutParams(logo, logoParams);

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(wrapWidth, wrapWidth);
        descParams.setMargins(scaleWidth(15), scaleHeight(20), scaleWidth(15), 0);
        TextView des = new TextView(this);
        des.setTextColor(Color.BLACK);
        des.setTextSize(13);
        applyLayoutParams(des, descParams);
        des.setText("Ooops!!! Node has reached the limit,get premium to unlock exclusive high-speed channel.");

        content.addView(logo);
        content.addView(des);

        // A RelativeLayout, so the label can be centered inside the button background.
        upgradeButton = new RelativeLayout(this);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(scaleWidth(217), scaleHeight(39));
        buttonParams.setMargins(0, scaleHeight(20), 0, 0);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        applyLayoutParams(upgradeButton, buttonParams);
        upgradeButton.setBackgroundResource(R.drawable.server_busy_vip_button);
        upgradeText = new TextView(this);
        RelativeLayout.LayoutParams upgradeParams = new RelativeLayout.LayoutParams(wrapHeight, wrapHeight);
        upgradeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        upgradeText.setText("Upgrade to Premium");
        upgradeText.setTextColor(Color.WHITE);
        upgradeText.setTextSize(15);
        upgradeText.getPaint().setFakeBoldText(true);
        applyLayoutParams(upgradeText, upgradeParams);
        upgradeText.getPaint().setFakeBoldText(true);
        upgradeButton.addView(upgradeText);

        content.addView(upgradeButton);

        closeIcon = new ImageView(this);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(scaleWidth(24), scaleWidth(24));
        closeParams.setMargins(0, 0, scaleWidth(10), 0);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Top and right alignment within the root puts the icon 10 scaled units from the root's
        // right edge, beside the card's corner.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeIcon.setLayoutParams(closeParams);
        closeIcon.setImageDrawable(DrawableCache.getInstance().getDrawable(this, "assets/res/busy_drawable/busy_close.png"));

        root.addView(content);
        root.addView(closeIcon);

        // bg fills the window and holds root, which centers itself inside it.
        bg.addView(root);
        setContentView(bg);
    }

    public void bindListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes page_from as home to VIPUI, then finishes so this pop-up does not stay
                // beneath it.
                Intent intent = new Intent(ServerBusyUI.this, VIPUI.class);
                intent.putExtra("page_from", "home");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            instance = this;
            buildLayout();
            bindListeners();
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
        // Clears the reference only while it still points here, so destroying an older instance
        // does not wipe out a newer one set by a later onCreate.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
