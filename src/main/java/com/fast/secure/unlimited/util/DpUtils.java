/*
 * Converts dp to pixels with the context's display metrics and cuts off the fraction, so 3dp at
 * density 1.5 gives 4.5 and then 4.0.
 */
package com.fast.secure.unlimited.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

final public class DpUtils {

	public static float dpToPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getMetrics(context));
	}

	private static DisplayMetrics getMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
