// Stand-in for com.willy.ratingbar.ScaleRatingBar (SimpleRatingBar library, not served here):
// the layouts' star bar; behaves as BaseRatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
