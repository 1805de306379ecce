package com.fast.secure.unlimited.guideview;

import android.content.Context;

public final class GuideUtils {

    private GuideUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
