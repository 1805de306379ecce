/*
 * Shows a non-cancelable image dialog for SHOW_MS and then dismisses itself; the dismiss listener
 * calls the caller's onClose, so the next step runs only after the notice is gone.
 */
package com.tencent.ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.tencent.ads.channeltype.spread.image.DrawableCache;
import com.tencent.ads.listener.OnAdCloseListener;

import app.core.AssetPaths;

/**
 * "Ad break" notice shown for a moment before an interstitial; the ad starts when it closes.
 */
public class AdBreakDialog extends Dialog {
    private static final long SHOW_MS = 1000;
    private final OnAdCloseListener listener;

    public AdBreakDialog(Context context, OnAdCloseListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        // If the background image is missing, the default window background stays.
        Drawable background = DrawableCache.getInstance(getContext()).getDrawable(AssetPaths.getAdBreakTranslateImage());
        if (background != null) {
            getWindow().setBackgroundDrawable(background);
        }
        ImageView image = new ImageView(getContext());
        image.setImageDrawable(DrawableCache.getInstance(getContext()).getDrawable(AssetPaths.getAdBreakImage()));
        setContentView(image);
        // With setCancelable(false) blocking Back and outside taps, this 1000 ms timer is what
        // closes the dialog.
        image.postDelayed(this::dismiss, SHOW_MS);
        // Any dismissal, timed or not, reports onClose when a listener was given.
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }
}
