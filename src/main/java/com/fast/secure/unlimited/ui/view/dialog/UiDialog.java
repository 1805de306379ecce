/*
 * Builder-style centered dialog with a title, a content area, cancel and confirm buttons and an ad
 * placeholder. The self-referencing type parameter B lets each setter return the subclass type, so
 * calls can be chained on subclasses. The constructor inflates the layout and binds every view
 * once, and the setters and ad methods then act only on those views.
 */
package com.fast.secure.unlimited.ui.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.dialog.DialogBuilder;
import com.base.style.AnimStyles;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.ads.AdManager;

public class UiDialog<B extends UiDialog<?>> extends DialogBuilder<B> {

    private final TextView titleView;
    private final TextView cancelView;
    private final View divider;
    private final TextView confirmView;
    private final ViewGroup contentContainer;
    private boolean adEnabled = true;
    private final FrameLayout adContainer;
    private boolean adShown = false;

    public UiDialog(Context context) {
        super(context);
        setContentView(R.layout.ui_dialog);
        setAnimStyle(AnimStyles.DIALOG);
        setGravity(Gravity.CENTER);
        contentContainer = (ViewGroup) findViewById(R.id.ll_ui_container);
        titleView = (TextView) findViewById(R.id.tv_ui_title);
        cancelView = (TextView) findViewById(R.id.tv_ui_cancel);
        divider = findViewById(R.id.v_ui_line);
        confirmView = (TextView) findViewById(R.id.tv_ui_confirm);
        adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        // Passes both buttons to DialogBuilder's setOnClickListener so clicks reach the builder's
        // click handling.
        setOnClickListener(cancelView, confirmView);
    }

    public void loadAd() {
        // When enabled, closes the dialog first and then passes the placeholder container to
        // AdManager.hideBannerAd.
        if (adEnabled){
            dismiss();
            AdManager.getInstance().hideBannerAd(adContainer, 12);
        }
    }

    public B setCancelText(CharSequence cancelText) {
        cancelView.setText(cancelText);
        // The divider beside the cancel button is hidden when the text is null or empty.
        divider.setVisibility(cancelText== null || "".equals(cancelText.toString()) ? View.GONE : View.VISIBLE);
        return (B) this;
    }

    public B setConfirmText(CharSequence confirmText) {
        confirmView.setText(confirmText);
        return (B) this;
    }

    public B addLayoutResource(int layoutId) {
        // The view is inflated with attachToRoot false, so it gets the container's layout params
        // but is added only once, by addContentView.
        return addContentView(LayoutInflater.from(getContext()).inflate(layoutId, contentContainer, false));
    }

    public B addContentView(View view) {
        // Inserting at index 1 needs at least one existing child in the container; each call
        // inserts at 1, so a view added later sits above ones added earlier.
        contentContainer.addView(view, 1);
        return (B) this;
    }

    /**
     * The flag is stored, and only true asks AdManager to show a banner in the placeholder.
     */
    public B showAd(boolean flag){
        adShown=flag;
        if (flag){
            AdManager.getInstance().showBannerAd(getActivity(), 12, adContainer);
        }
        return (B) this;
    }
    public B setTitleText(CharSequence title) {
        titleView.setText(title);
        return (B) this;
    }
}
