/*
 * Asks the user to rate the app: a configured or bundled image fills the screen above a rating
 * bar. A rating of 4 or more opens the configured review link in the Google Play app and closes
 * the screen, and a lower rating opens FeedBackUI for a result. On each start the skip link
 * appears only after a configured delay, and tapping it closes the screen.
 */
package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.BaseActivity;
import com.base.util.KeyboardUtil;
import com.bumptech.glide.Glide;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.base.AppActivity;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.config.ReviewManager;
import com.fast.secure.unlimited.databinding.ActivityReviewBinding;
import com.fast.secure.unlimited.util.AppLog;
import com.willy.ratingbar.BaseRatingBar;

public class ReviewActivity extends AppActivity<ActivityReviewBinding> implements BaseActivity.KeyboardHandler {

    /**
     * Incremented on every onStop, so a delayed reveal scheduled by an earlier onStart can tell it
     * is stale.
     */
    private int skipDelayGeneration;

    @Override
    protected void initData() {
        // An empty review picture URL uses the bundled image; otherwise Glide loads the URL and
        // shows the same bundled image while loading and on failure.
        if (TextUtils.isEmpty(NetControl.getInstance().getConfig(this).getReviewPic())) {
            binding.reviewImage.setImageResource(R.drawable.review_bg);
        } else {
            Glide.with(this)
                    .load(NetControl.getInstance().getConfig(this).getReviewPic())
                    .placeholder(R.drawable.review_bg)
                    .error(R.drawable.review_bg)
                    .into(binding.reviewImage);
        }
    }

    @Override
    protected void initViews() {
        RelativeLayout.LayoutParams iv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iv.setMargins(0, getStatusBarHeight(), 0, 0);
        // Keeps the image between the status bar and the rating tab.
        iv.addRule(RelativeLayout.ABOVE, R.id.tab_to_rate);
        binding.reviewImage.setLayoutParams(iv);
        binding.skip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.skip.getPaint().setAntiAlias(true);

        setClickListeners(binding.skip);

        // High ratings go to the store page, low ratings to the feedback form
        binding.simpleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar baseRatingBar, float rating, boolean fromUser) {
                AppLog.logMessage("ReviewActivity " + rating + fromUser);
                if (rating >= 4) {
                    Uri uri = Uri.parse(NetControl.getInstance().getConfig(ReviewActivity.this).getReviewLink());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.setPackage("com.android.vending");
                    startActivity(goToMarket);
                    finish();
                } else {
                    // The feedback screen's result comes back through onResult.
                    launchForResult(FeedBackUI.class, ReviewActivity.this);
                }
            }
        });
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

    @Override
    public void onSingleClick(View v) {
        if (binding.skip == v) {
            finish();
        }
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        // A successful feedback result also closes this screen; any other result leaves the user
        // here to rate again or skip.
        if (Activity.RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Captures the current generation; if onStop runs before the delay ends, the counter moves
        // on and this reveal is dropped. E.g. with getReviewClose() of 5, the link appears 5000 ms
        // after start, and leaving at 3 s means a fresh 5 s wait on return.
        final int generation = skipDelayGeneration;
        runDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation == skipDelayGeneration) {
                    binding.skip.setVisibility(View.VISIBLE);
                }
            }
        }, NetControl.getInstance().getConfig(this).getReviewClose() * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Invalidates any pending reveal, then hides the link and records the close time; failures
        // in this step are only printed.
        skipDelayGeneration++;
        try {
            binding.skip.setVisibility(View.GONE);
            ReviewManager.getInstance().recordReviewCloseTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
