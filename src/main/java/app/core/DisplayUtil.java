/*
 * Converts dp to pixels using the display density.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

/**
 * dip转px
 */

public final class DisplayUtil {

	public static float dipToPx(Context context, float fValue) {
		return dipToPx(context.getResources(), fValue);
	}

	public static float dipToPx(Resources res, float fValue) {
		final float scale = res.getDisplayMetrics().density;
		// Adding 0.5 lets a later int cast round to nearest, so 10dp at density 2.75 gives 28.0.
		return (fValue * scale + 0.5f);
	}
}
