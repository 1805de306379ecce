/*
 * Builds a confirm/cancel dialog entirely in code, choosing its look and texts from an integer
 * dialogType, and reports button clicks to a StatusListener. show() opens the dialog; buildLayout
 * then creates the view tree, bindButtonTexts fills in labels, backgrounds and visibility for each
 * type, and bindClickListeners wires the two buttons. The view fields stay null until buildLayout
 * runs, so the other two steps must follow it. Types 5, 17 and 18 get stacked full-width buttons,
 * and every other type gets side-by-side buttons whose sizes and fonts depend on the type.
 */
package com.fast.secure.unlimited.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.listener.StatusListener;
import com.fast.secure.unlimited.util.DeviceUtils;
import com.fast.secure.unlimited.util.DrawableCache;

public class StatusDialog extends Dialog {

    private TextView confirmButton = null;
    private TextView cancelButton = null;
    /**
     * Selects layout, texts and click behaviour. A value without a case in bindButtonTexts keeps
     * the placeholder texts set in buildLayout.
     */
    private int dialogType = 0;
    private TextView titleView = null;
    private TextView messageView = null;
    /**
     * Receives onStart from the confirm button and onStop from the cancel button. Both clicks call
     * it without a null check, so it must be non-null before either button is clicked.
     */
    private StatusListener listener = null;
    private Context context;

    public StatusDialog(Context context, int dialogType, StatusListener listener) {
        super(context, R.style.OtherThemeActivity);
        this.context = context;
        this.dialogType = dialogType;
        this.listener = listener;
    }

    private void buildLayout() {

        // The window background is loaded from DrawableCache by asset path, and the same cache
        // supplies the other image assets below.
        getWindow().setBackgroundDrawable(DrawableCache.getInstance().getDrawable(context,
                "assets/res/common_drawable/self_translate.png"));
        DisplayMetrics metrics = DeviceUtils.getDisplayMetrics(context);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int temp = 0;
        // Swaps the values so screenWidth is never longer than screenHeight. A 2340 by 1080
        // landscape reading becomes 1080 by 2340, so every size below comes out the same in either
        // orientation.
        if (screenWidth > screenHeight) {
            temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        // Stacked layout: title, message, then the confirm and cancel buttons one above the other,
        // with a close icon over the top right of the card.
        if (dialogType == 5 || dialogType == 17 || dialogType == 18) {
            LinearLayout rootview = new LinearLayout(context);
            rootview.setGravity(Gravity.CENTER);
            rootview.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearParams.gravity = Gravity.CENTER;
            rootview.setLayoutParams(linearParams);

            RelativeLayout cantainerLayout = new RelativeLayout(context);
            cantainerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView closeButton = new ImageView(context);
            // Only this branch's close icon gets the fail_close id. Clicking it only dismisses the
            // dialog and does not notify the listener.
            closeButton.setId(R.id.fail_close);
            closeButton.setImageDrawable(DrawableCache.getInstance().getDrawable(context,
                    "assets/res/dialog_drawable/icon_close.png"));

            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams
                    (screenWidth / 10, screenHeight / 15);
            //设置关闭图标与父布局的相对位置。
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The icon is a tenth of the width by a fifteenth of the height and is pushed right by
            // 31/40 of the width. On 1080 by 2340 that gives 108 by 156 at left margin 837.
            closeButtonParams.setMargins(screenWidth * 31 / 40, 0, 0, 0);
            closeButton.setLayoutParams(closeButtonParams);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            LinearLayout dialogLayout = new LinearLayout(context);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.setGravity(Gravity.CENTER);
            // The card is 17/20 of the width by 19/50 of the height, for example 918 by 889 on
            // 1080 by 2340.
            RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(screenWidth *
                    17 / 20, screenHeight * 19 / 50);
            //设置dialogLayout在父容器中居中显示。
            webParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            dialogLayout.setLayoutParams(webParams);
            dialogLayout.setBackground(DrawableCache.getInstance().getDrawable(context,
                    "assets/res/dialog_drawable/dialog_confirm_bg.png"));

            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            titleView.setTextColor(Color.parseColor("#0B4260"));
            // Placeholder text; bindButtonTexts replaces it for types 5, 17 and 18.
            titleView.setText("Disconnect VPN to test?");
            titleView.setTextSize(20);
            TextPaint tp = titleView.getPaint();
            // Makes the title bold by setting fake bold on the TextPaint the view draws with.
            tp.setFakeBoldText(true);
            LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Vertical spacing scales with screen height, so 2340 / 60 puts 39 px above the title.
            titleViewParams.setMargins(0, screenHeight / 60, 0, 0);
            titleViewParams.gravity = Gravity.CENTER_HORIZONTAL;
            titleView.setLayoutParams(titleViewParams);

            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setTextColor(Color.parseColor("#0B4260"));
            messageView.setText("Disconnect VPN to test?");
            messageView.setTextSize(15);
            LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Used both as the message's bottom margin and as the cancel button's bottom margin.
            // The message's side insets are a fifteenth of the width, which is 72 px at 1080.
            int buttomMargin = screenHeight / 60;
            messageViewParams.setMargins(screenWidth / 15, buttomMargin, screenWidth / 15, buttomMargin);
            messageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
            messageView.setLayoutParams(messageViewParams);

            confirmButton = new TextView(context);
            confirmButton.setGravity(Gravity.CENTER);
            // Stacked buttons are two thirds of the width by an eighth of it, which is 720 by 135
            // at 1080. The confirm text colour is left unset here because bindButtonTexts sets it
            // for each stacked type.
            LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams
                    (screenWidth * 2 / 3, screenWidth * 1 / 8);
            confirmButtonParams.setMargins(0, screenHeight / 60, 0, 0);
            confirmButton.setLayoutParams(confirmButtonParams);
            confirmButton.setText("Confirm");
            confirmButton.setTextSize(17);
            cancelButton = new TextView(context);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setText("Cancel");
            cancelButton.setTextColor(Color.WHITE);
            cancelButton.setTextSize(17);
            LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams
                    (screenWidth * 2 / 3, screenWidth * 1 / 8);
            cancelButtonParams.setMargins(0, screenHeight / 60, 0, buttomMargin);
            cancelButton.setLayoutParams(cancelButtonParams);

            //将各部分添加到最外层视图中显示出来。
            dialogLayout.addView(titleView);
            dialogLayout.addView(messageView);
            dialogLayout.addView(confirmButton);
            dialogLayout.addView(cancelButton);
            // dialogLayout is added before closeButton, so the RelativeLayout draws the icon on
            // top of the card where they overlap.
            cantainerLayout.addView(dialogLayout);
            cantainerLayout.addView(closeButton);
            rootview.addView(cantainerLayout);
            setContentView(rootview);
        } else {
            // Side-by-side layout for every other type: title, message, and a horizontal row that
            // holds each button in its own cell.
            LinearLayout rootview = new LinearLayout(context);
            rootview.setGravity(Gravity.CENTER);
            rootview.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearParams.gravity = Gravity.CENTER;
            rootview.setLayoutParams(linearParams);

            RelativeLayout cantainerLayout = new RelativeLayout(context);
            cantainerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // This close icon gets no id and is added only for types other than 16 and 21.
            ImageView closeButton = new ImageView(context);
            closeButton.setImageDrawable(DrawableCache.getInstance().getDrawable(context,
                    "assets/res/dialog_drawable/icon_closegray.png"));

            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams
                    (screenWidth / 19, screenWidth / 19);
            //设置关闭图标与父布局的相对位置。
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // A square icon one nineteenth of the width, offset 34/40 of the width to the right
            // and 3/100 of it down. At 1080 wide that is 56 px square at left 918, top 32.
            closeButtonParams.setMargins(screenWidth * 34 / 40, screenWidth * 3 / 100, 0, 0);
            closeButton.setLayoutParams(closeButtonParams);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            LinearLayout dialogLayout = new LinearLayout(context);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.setGravity(Gravity.CENTER);
            //根据不同的类型设置不同的Weblayout的宽高。
            RelativeLayout.LayoutParams webParams;
            // Card height depends on the type group. Types 1, 3, 9, 10 and 14 get a quarter of the
            // height (585 at 2340), types 8, 16 and 21 get 33/100 of it (772), and the rest get a
            // third (780). The width is 18/20 in every case, which is 972 at 1080.
            if (dialogType == 1 || dialogType == 3 || dialogType == 9 || dialogType == 10
                    || dialogType == 14) {
                webParams = new RelativeLayout.LayoutParams(screenWidth * 18 / 20, screenHeight / 4);
            } else if (dialogType == 8 || dialogType == 16 || dialogType == 21) {
                webParams = new RelativeLayout.LayoutParams(screenWidth * 18 / 20,
                        screenHeight * 33 / 100);
            } else {
                webParams = new RelativeLayout.LayoutParams(screenWidth * 18 / 20, screenHeight / 3);
            }
            //设置dialogLayout在父容器中居中显示。
            webParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            dialogLayout.setLayoutParams(webParams);
            // Types 8, 16 and 21 use a drawable resource as the background instead of the cached
            // asset image.
            if (dialogType == 8 || dialogType == 16 || dialogType == 21) {
                dialogLayout.setBackgroundResource(R.drawable.confirm_dialog_bg);
            } else {
                dialogLayout.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_confirm_bg.png"));
            }

            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            titleView.setTextColor(Color.parseColor("#0B4260"));
            titleView.setText("Disconnect VPN to test?");
            // The title is 16 sp for the listed types and 20 sp otherwise, because setTextSize
            // with one argument takes sp.
            if (dialogType == 8 || dialogType == 16 || dialogType == 21 || dialogType == 15
                    || dialogType == 9 || dialogType == 10 || dialogType == 12 || dialogType == 13
                    || dialogType == 14) {
                titleView.setTextSize(16);
            } else {
                titleView.setTextSize(20);
            }
            LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Types 12, 13 and 15 inset the title 40 px on both sides with 10 px above and below,
            // and the others get 20 px above and below. These margins are fixed pixels and do not
            // scale with the screen.
            if (dialogType == 12 || dialogType == 13 || dialogType == 15) {
                titleViewParams.setMargins(40, 10, 40, 10);
            } else {
                titleViewParams.setMargins(0, 20, 0, 20);
            }
            titleViewParams.gravity = Gravity.CENTER_HORIZONTAL;
            titleView.setLayoutParams(titleViewParams);

            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            messageView.setTextColor(Color.parseColor("#0B4260"));
            messageView.setText("Disconnect VPN to test?");
            // The message is 16 sp for these types and 20 sp for the rest.
            if (dialogType == 8 || dialogType == 16 || dialogType == 21 || dialogType == 12
                    || dialogType == 13 || dialogType == 15) {
                messageView.setTextSize(16);
            } else {
                messageView.setTextSize(20);
            }
            LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageViewParams.setMargins(0, 20, 0, 20);
            messageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
            messageView.setLayoutParams(messageViewParams);

            LinearLayout buttonLayout = new LinearLayout(context);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The button row sits 30 px below the message. Both of its cells use MATCH_PARENT
            // width, so the weights below decide how they share the row.
            buttonLayoutParams.setMargins(0, 30, 0, 0);
            buttonLayout.setLayoutParams(buttonLayoutParams);

            LinearLayout confirmLayout = new LinearLayout(context);
            confirmLayout.setGravity(Gravity.CENTER);
            confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // With weight 1 on both cells, the row splits evenly. The excluded types are exactly
            // those whose cancel button bindButtonTexts hides, so the unweighted confirm cell
            // keeps the whole row and centres its single button.
            if (dialogType != 8 && dialogType != 16 && dialogType != 15 && dialogType != 21
                    && dialogType != 9 && dialogType != 14) {
                confirmLayoutParams.weight = 1;
            }
            confirmLayout.setLayoutParams(confirmLayoutParams);

            confirmButton = new TextView(context);
            confirmButton.setGravity(Gravity.CENTER);
            // Side-by-side buttons are a third of the width by a ninth of it, which is 360 by 120
            // at 1080.
            LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams
                    (screenWidth * 1 / 3, screenWidth * 1 / 9);
            confirmButton.setLayoutParams(confirmButtonParams);
            confirmButton.setText("Confirm");
            confirmButton.setTextSize(17);

            LinearLayout cancelLayout = new LinearLayout(context);
            cancelLayout.setGravity(Gravity.CENTER);
            cancelLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only types 8, 15, 16 and 21 leave the cancel cell unweighted, and all four hide the
            // cancel button.
            if (dialogType != 8 && dialogType != 16 && dialogType != 15 && dialogType != 21) {
                cancelLayoutParams.weight = 1;
            }
            cancelLayout.setLayoutParams(cancelLayoutParams);

            cancelButton = new TextView(context);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setText("Cancel");
            cancelButton.setTextColor(Color.WHITE);
            cancelButton.setTextSize(17);
            LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams
                    (screenWidth * 1 / 3, screenWidth * 1 / 9);
            cancelButton.setLayoutParams(cancelButtonParams);

            //将各部分添加到最外层视图中显示出来。
            confirmLayout.addView(confirmButton);
            cancelLayout.addView(cancelButton);
            buttonLayout.addView(confirmLayout);
            buttonLayout.addView(cancelLayout);
            dialogLayout.addView(titleView);
            dialogLayout.addView(messageView);
            dialogLayout.addView(buttonLayout);
            cantainerLayout.addView(dialogLayout);
            // Types 16 and 21 get no close icon. For type 21 no visible button dismisses the
            // dialog, because its cancel button is hidden and its confirm click skips dismiss().
            if (dialogType != 16 && dialogType != 21) {
                cantainerLayout.addView(closeButton);
            }
            rootview.addView(cantainerLayout);
            setContentView(rootview);
        }
    }

    private void bindClickListeners() {
        // Confirm always reports onStart, whatever label bindButtonTexts gives it.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every type except 21 dismisses before notifying the listener. Type 21 stays open
                // after confirm, so onStart can fire again on each click.
                if (21 != dialogType) {
                    dismiss();
                }
                listener.onStart();
            }
        });
        // Cancel always reports onStop, with the same exception for type 21.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (21 != dialogType) {
                    dismiss();
                }
                listener.onStop();
            }
        });
    }

    /**
     * Sets texts, backgrounds and visibility for each type. Labels do not follow the callbacks: in
     * types 1, 10 and 12 the button that reports onStart shows the cancel string, and the one that
     * reports onStop shows ok or upgrade.
     */
    private void bindButtonTexts() {
        switch (dialogType) {
            case 1:
                confirmButton.setText(context.getString(R.string.cancel));
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setText(context.getString(R.string.ok));
                cancelButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_color.png"));
                titleView.setText(context.getString(R.string.disconnect));
                // GONE removes the message from the card's layout, so only the title sits above
                // the buttons.
                messageView.setVisibility(View.GONE);
                break;
            case 21:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackgroundResource(R.drawable.confirm_dialog_left_button_bg);
                confirmButton.setTextColor(Color.WHITE);
                // Single-button types hide the cancel button, so the only remaining click reports
                // onStart.
                cancelButton.setVisibility(View.GONE);
                titleView.setText(R.string.app_name);
                messageView.setText("Please download the latest version of the app from Google Play.");
                break;
            case 8:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackgroundResource(R.drawable.confirm_dialog_left_button_bg);
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setVisibility(View.GONE);
                titleView.setText(context.getString(R.string.net_not_connected));
                messageView.setText(context.getString(R.string.please_try_again));
                break;
            case 4:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                // Type 4 keeps both buttons: ok reports onStart and free_vip reports onStop.
                cancelButton.setText(context.getString(R.string.free_vip));
                cancelButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_color.png"));
                titleView.setText(context.getString(R.string.video_not_loaded));
                messageView.setText(context.getString(R.string.wait_a_moment));
                break;
            case 6:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setText(context.getString(R.string.free_vip));
                cancelButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_color.png"));
                titleView.setText(context.getString(R.string.video_not_loaded));
                // Integer division by 60, so a config value of 150 gives 2 and anything under 60
                // gives 0; the result fills the get_minutes format string.
                int time = NetControl.getInstance().config.getAllVideoTime()/60;
                messageView.setText(String.format(context.getString(R.string.get_minutes), time));
                break;
            case 7:
                // Type 7 puts the disconnect label on the button that reports onStart and cancel
                // on the one that reports onStop.
                confirmButton.setText(context.getString(R.string.disconnect_label));
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setText(context.getString(R.string.cancel));
                cancelButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_color.png"));
                titleView.setText(context.getString(R.string.vpn_is_connecting));
                messageView.setText(context.getString(R.string.to_disconnect));
                break;
            case 5:
                confirmButton.setText(context.getString(R.string.change_country));
                // Type 5 hides the confirm button, leaving only the try-again button, and that
                // button reports onStop.
                confirmButton.setVisibility(View.GONE);
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_color.png"));
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setText(context.getString(R.string.try_again));
                cancelButton.setBackgroundResource(R.drawable.home_get_vip_bg);
                titleView.setText(context.getString(R.string.connect_fail));
                messageView.setText(context.getString(R.string.net_is_unstable));
                break;
            case 9:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setVisibility(View.GONE);
                titleView.setText(context.getString(R.string.app_latest_version));
                messageView.setVisibility(View.GONE);
                break;
            case 10:
                confirmButton.setText(context.getString(R.string.cancel));
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setText(context.getString(R.string.upgrade));
                cancelButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_color.png"));
                titleView.setText(context.getString(R.string.go_to_google_play));
                messageView.setVisibility(View.GONE);
                break;
            case 12:
                confirmButton.setText(context.getString(R.string.cancel));
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setText(context.getString(R.string.ok));
                cancelButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_color.png"));
                titleView.setText(context.getString(R.string.app_proxy_switch));
                messageView.setVisibility(View.GONE);
                break;
            case 14:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setVisibility(View.GONE);
                titleView.setText(context.getString(R.string.thanks));
                messageView.setVisibility(View.GONE);
                break;
            case 15:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_white.png"));
                confirmButton.setTextColor(Color.BLACK);
                cancelButton.setVisibility(View.GONE);
                titleView.setText(context.getString(R.string.app_proxy_toast));
                messageView.setVisibility(View.GONE);
                break;
            case 16:
                confirmButton.setText(context.getString(R.string.ok));
                confirmButton.setBackgroundResource(R.drawable.confirm_dialog_left_button_bg);
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setVisibility(View.GONE);
                titleView.setText(R.string.app_name);
                messageView.setText("Due to policy,this services is not available in China.Thank you for your understanding!\u56e0\u653f\u7b56\u539f\u56e0\uff0c\u672c\u670d\u52d9\u66ab\u505c\u5728\u4e2d\u570b\u5927\u9678\u5340\u4f7f\u7528\uff0c\u8b1d\u8b1d\u8ad2\u89e3\u3002");
                break;
            case 17:
                // Type 17 shows both stacked buttons: free_vip reports onStart and cancel reports
                // onStop.
                confirmButton.setText(context.getString(R.string.free_vip));
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_color.png"));
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setText(context.getString(R.string.cancel));
                cancelButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_color.png"));
                titleView.setText(context.getString(R.string.server_is_busy));
                messageView.setText(context.getString(R.string.join_vip));
                break;
            case 18:
                confirmButton.setText(context.getString(R.string.change_country));
                // Type 18 repeats type 5's single try-again button with busy-server texts.
                confirmButton.setVisibility(View.GONE);
                confirmButton.setBackground(DrawableCache.getInstance().getDrawable(context,
                        "assets/res/dialog_drawable/dialog_color.png"));
                confirmButton.setTextColor(Color.WHITE);
                cancelButton.setText(context.getString(R.string.try_again));
                cancelButton.setBackgroundResource(R.drawable.home_get_vip_bg);
                titleView.setText(context.getString(R.string.connect_busy));
                messageView.setText(context.getString(R.string.net_is_busy));
                break;
            // Unlisted types keep buildLayout's placeholders: title and message both read the same
            // question, and the buttons read Confirm and Cancel.
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // buildLayout must run before the other two steps because they dereference the views it
        // creates. Each call to show() builds a fresh view tree and replaces the previous content.
        buildLayout();
        bindButtonTexts();
        bindClickListeners();
    }
}
