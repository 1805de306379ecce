/*
 * Builds a rate-the-app dialog entirely in code, with no XML layout: a centred card with a title,
 * a star image, a prompt and a row holding Later and Rate Now buttons, plus a close icon in the
 * top-right corner. onCreate first runs buildLayout, which creates the views and stores the three
 * buttons in fields, and then setClickListeners, which needs those fields, so the order must stay.
 * Later and close just finish, while Rate Now opens this app's Play Store page and then finishes.
 * Any exception or error during setup closes the screen.
 */
package com.fast.secure.unlimited.ui.view.activity;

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
import com.fast.secure.unlimited.ui.view.BaseActivity;
import com.fast.secure.unlimited.util.AppLog;
import com.fast.secure.unlimited.util.DrawableCache;

public class GradeUI1 extends BaseActivity {
    /**
     * Set in buildLayout and read in setClickListeners; null before buildLayout runs.
     */
    private TextView laterButton = null;
    private TextView rateButton = null;
    private ImageView closeButton = null;

    public void buildLayout() {
        getWindow().setBackgroundDrawable(DrawableCache.getInstance().getDrawable(GradeUI1.this,"assets/res/common_drawable/self_translate.png"));
        // rl is the full-screen root, rl2 the card-sized frame that also holds the close icon, and
        // rl3 the card that carries the background drawable.
        RelativeLayout rl = new RelativeLayout(this);
        RelativeLayout rl2 = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(this.scaleWidth(290), this.wrapWidth);
        // The 290-wide card sits centred on the screen.
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl2.setLayoutParams(layoutParams1);
        RelativeLayout rl3 = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.scaleWidth(290), this.wrapWidth);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl3.setBackgroundResource(R.drawable.charge_layout_bg);//设置背景
        rl3.setLayoutParams(layoutParams2);
        //标题栏
        RelativeLayout rl4 = new RelativeLayout(this);
        // rl4 is the title strip inside the card.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl4.setLayoutParams(layoutParams4);
        TextView tv = new TextView(this);
        tv.setText(this.getString(R.string.enjoy_the_app));
        tv.setTextColor(0xff333333);
        tv.getPaint().setFakeBoldText(true);
        tv.setTextSize(20.0f);
        RelativeLayout.LayoutParams layoutParamstv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title sits 51 scaled units below the card top.
        layoutParamstv.setMargins(0, this.scaleWidth(51), 0, 0);
        // The title is centred across the card.
        layoutParamstv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv.setLayoutParams(layoutParamstv);
        rl4.addView(tv);

        LinearLayout ll = new LinearLayout(this);
        // A vertical column centred horizontally, so the image and the prompt line up under the
        // title.
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The star image and prompt start 100 scaled units down, below the title.
        layoutParams3.setMargins(0, this.scaleHeight(100), 0, 0);
        ll.setLayoutParams(layoutParams3);
        //星星图片
        ImageView img1 = new ImageView(this);
        // The star image is 159 by 52, with both sides passed through scaleWidth so they scale by
        // the same rule.
        LinearLayout.LayoutParams layoutParamsimg1 = new LinearLayout.LayoutParams(this.scaleWidth(159), this.scaleWidth(52));
        img1.setLayoutParams(layoutParamsimg1);
        img1.setImageDrawable(DrawableCache.getInstance().getDrawable(GradeUI1.this, "assets/res/review_drawable/star_img.png"));
        ll.addView(img1);
        TextView tv1 = new TextView(this);
        // Gravity centres each line of a wrapped prompt within its own box.
        tv1.setGravity(Gravity.CENTER_HORIZONTAL);
        tv1.setText(this.getString(R.string.if_you_like));
        LinearLayout.LayoutParams layoutParams1tv1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1tv1.setMargins(0, this.scaleWidth(25), 0, 0);
        this.applyLayoutParams(tv1, layoutParams1tv1);
        tv1.setTextColor(0xFF696868);
        tv1.setTextSize(15.0f);
        tv1.getPaint().setFakeBoldText(true);
        ll.addView(tv1);
        LinearLayout ll2 = new LinearLayout(this);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams4ll2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The button row starts 252 scaled units down, below the prompt, and leaves 20 under it.
        layoutParams4ll2.setMargins(0, this.scaleWidth(252), 0, this.scaleWidth(20));
        this.applyLayoutParams(ll2, layoutParams4ll2);
        RelativeLayout rl5 = new RelativeLayout(this);
        // Both cells share the same base width, weight 1 and 12-unit side margins, so the row
        // splits into two equal cells whatever the card width.
        LinearLayout.LayoutParams layoutParams5rl5 = new LinearLayout.LayoutParams(this.scaleWidth(160), this.scaleHeight(52));
        layoutParams5rl5.weight = 1.f;
        layoutParams5rl5.setMargins(this.scaleWidth(12), 0, this.scaleWidth(12), 0);
        this.applyLayoutParams(rl5, layoutParams5rl5);
        RelativeLayout rl6 = new RelativeLayout(this);
        LinearLayout.LayoutParams layoutParams6rl6 = new LinearLayout.LayoutParams(this.scaleWidth(160), this.scaleHeight(52));
        layoutParams6rl6.setMargins(this.scaleWidth(12), 0, this.scaleWidth(12), 0);
        layoutParams6rl6.weight = 1.f;
        this.applyLayoutParams(rl6, layoutParams6rl6);
        this.laterButton = new TextView(this);
        this.laterButton.setTextSize(20.0f);
        this.laterButton.setTextColor(0xFF333333);
        this.laterButton.setText(this.getString(R.string.later));
        RelativeLayout.LayoutParams layoutParamslaterButton = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred inside its cell; only the text view itself takes clicks, not the whole cell.
        layoutParamslaterButton.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.laterButton.setLayoutParams(layoutParamslaterButton);
        this.rateButton = new TextView(this);
        this.rateButton.setText(this.getString(R.string.rate_now));
        this.rateButton.setTextSize(20.0f);
        this.rateButton.setTextColor(0xFF333333);
        RelativeLayout.LayoutParams layoutParamstateButton = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamstateButton.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.rateButton.setLayoutParams(layoutParamstateButton);
        this.closeButton = new ImageView(this);
        // The close icon is 25 by 25, pinned to rl2's top-right corner with 10 above it and 15 to
        // its right.
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(this.scaleWidth(25), this.scaleHeight(25));
        layoutParams5.setMargins(0, this.scaleHeight(10), this.scaleWidth(15), 0);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.closeButton.setLayoutParams(layoutParams5);
        this.closeButton.setImageDrawable(DrawableCache.getInstance().getDrawable(GradeUI1.this,"assets/res/review_drawable/review_close.png"));

        // A RelativeLayout draws children in the order they are added, so rl4 and ll2 draw over
        // ll, and the close icon draws over the card.
        rl3.addView(ll);
        rl6.addView(this.rateButton);
        rl5.addView(this.laterButton);
        ll2.addView(rl5);
        ll2.addView(rl6);
        rl3.addView(rl4);
        rl3.addView(ll2);
        rl2.addView(rl3);
        rl2.addView(this.closeButton);
        rl.addView(rl2);
        // The built root becomes the activity's content view.
        this.setContentView(rl);
    }

    /**
     * Must run after buildLayout, because all three buttons are null before it.
     */
    public void setClickListeners() {
        this.laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GradeUI1.this.finish();
            }
        });

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GradeUI1.this.finish();
            }
        });

        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The Play Store details URI is built from this app's own package name, where
                    // GradeUI uses a configured link.
                    Uri uri = Uri.parse("market://details?id=" + GradeUI1.this.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.android.vending");
                    GradeUI1.this.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (Error er) {
                    er.printStackTrace();
                }

                GradeUI1.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building and wiring share one try, so a failure in either logs it and closes the screen
        // instead of leaving a half-built dialog.
        try {
            this.buildLayout();
            this.setClickListeners();
        } catch (Exception ex) {
            AppLog.logException(ex);
            this.finish();
        } catch (Error er) {
            er.printStackTrace();
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
