/*
 * Shows a full-screen dialog with one centred message box whose text cycles through one, two and
 * three trailing dots every half second. show() opens the dialog, then builds the view tree and
 * starts a CountDownTimer, each tick rewrites the message, and dismiss() stops the timer. The
 * status text is read once in the constructor, and dotCount carries the animation step from one
 * tick to the next.
 */
package com.fast.secure.unlimited.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.util.DeviceUtils;

public class ConnectingDialog extends Dialog {

    private TextView messageView = null;
    private CountDownTimer timer = null;
    private String statusText = "";
    /**
     * Tick counter whose value modulo 3 picks the number of dots. Nothing resets it, so a dialog
     * shown again continues the cycle where it stopped.
     */
    int dotCount = 0;
    private Context context;

    public ConnectingDialog(Context context) {
        super(context, R.style.OtherThemeActivity);
        this.context = context;
        statusText = context.getString(R.string.testing);
    }

    private void buildLayout() {
        DisplayMetrics metrics = DeviceUtils.getDisplayMetrics(context);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        LinearLayout rootview = new LinearLayout(context);
        rootview.setGravity(Gravity.CENTER);
        rootview.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearParams.gravity = Gravity.CENTER;
        rootview.setLayoutParams(linearParams);

        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams webParams;
        // The message box is four fifths of the screen width by one tenth of its height, so a 1080
        // by 2340 screen gives 864 by 234 pixels.
        webParams = new LinearLayout.LayoutParams(screenWidth * 4 / 5, screenHeight / 10);
        webParams.gravity = Gravity.CENTER;
        dialogLayout.setLayoutParams(webParams);
        dialogLayout.setBackgroundResource(R.drawable.test_ping_bg);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(16);
        LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        messageView.setLayoutParams(messageViewParams);

        dialogLayout.addView(messageView);
        rootview.addView(dialogLayout);
        setContentView(rootview);

    }

    private void startTimer() {
        // Runs for 86,400,000 ms (24 hours) with a tick every 500 ms, so the animation lasts until
        // dismiss() cancels it. onTick casts the context to Activity, so this dialog must be built
        // with an Activity context.
        timer = new CountDownTimer(86400000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The counter is incremented before the test. The first tick gives 1 and
                        // shows two dots, 2 shows three, 3 shows one, and then the cycle repeats.
                        dotCount++;
                        if (dotCount % 3 == 0) {
                            messageView.setText(statusText + ". " + context.getString(R.string.wait_a_moment));
                        } else if (dotCount % 3 == 1) {
                            messageView.setText(statusText + ".. " + context.getString(R.string.wait_a_moment));
                        } else if (dotCount % 3 == 2) {
                            messageView.setText(statusText + "... " + context.getString(R.string.wait_a_moment));
                        }
                    }
                });
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling and clearing the timer stops further ticks from writing to messageView after
        // the dialog closes. The null check covers a dismiss before show() and a second dismiss.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void show() {
        super.show();
        // The content is built only after super.show(). Any Exception or Error from building the
        // layout or starting the timer is printed and swallowed, so show() never throws from these
        // steps.
        try {
            buildLayout();
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }
}
