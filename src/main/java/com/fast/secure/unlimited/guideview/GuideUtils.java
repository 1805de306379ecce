package com.fast.secure.unlimited.guideview;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

public final class GuideUtils {

    private GuideUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Cancels an endless animation when the view leaves its window, and starts it again when the view comes back. */
    public static void runWhileAttached(View view, final Animator animator) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!animator.isStarted()) {
                    animator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        });
    }
}
