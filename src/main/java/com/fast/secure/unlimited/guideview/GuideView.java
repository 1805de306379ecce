/*
 * Shows a guide overlay across an activity's whole window, removes it again, and tells the
 * builder's listener how it ended. show builds a MaskView, inflates each of the builder's
 * components into it, attaches it to the decor view and gives it focus so Back reaches its key
 * listener. A tap leads to close(false), Back to close(true), and dismiss also calls close(false).
 * maskView is the only state: it is non-null while the overlay is attached, so repeated show or
 * close calls do nothing.
 */
package com.fast.secure.unlimited.guideview;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The overlay of a GuideBuilder: a MaskView over the whole window that dims everything except the
 * target and shows the components next to it. A tap anywhere dismisses it; Back skips it.
 */
public class GuideView implements Guide {

    private final GuideBuilder builder;
    private MaskView maskView;

    GuideView(GuideBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void show(Activity activity) {
        // A second show while an overlay is attached is ignored, which keeps it to one overlay per
        // GuideView; a missing or finishing activity is ignored too.
        if (maskView != null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity, builder);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideLayoutSpec component : builder.components) {
            View view = GuideViewHelper.createView(inflater, component);
            int p = builder.guideTextPadding;
            // The padding is added on each side to the view's own; e.g. an own left padding of 8
            // and guideTextPadding 12 give 20.
            view.setPadding(view.getPaddingLeft() + p, view.getPaddingTop() + p, view.getPaddingRight() + p, view.getPaddingBottom() + p);
            view.setMinimumHeight(builder.guideHeight);
            maskView.addView(view);
        }
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(false);
            }
        });
        maskView.setFocusableInTouchMode(true);
        maskView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed on both down and up so the activity never handles it, but close
                // runs only on ACTION_UP, once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    close(true);
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Without focus the key listener would not receive Back.
        maskView.requestFocus();
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    @Override
    public void dismiss() {
        close(false);
    }

    private void close(boolean skipped) {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        // Cleared before the callback, so a listener that calls show again starts a new overlay
        // and one that calls dismiss does nothing.
        maskView = null;
        if (builder.listener != null) {
            if (skipped) {
                builder.listener.onSkipped();
            } else {
                builder.listener.onDismiss();
            }
        }
    }
}
