/*
 * Static helpers for a guide overlay. One inflates a spec's view and attaches the spec's margins
 * as MaskView layout params; the other turns a target view's window position into a highlight
 * rectangle relative to a given origin.
 */
package com.fast.secure.unlimited.guideview;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class GuideViewHelper {

    /**
     * The returned view wraps its content in both directions, with the spec's four margins copied
     * onto its params.
     */
    static View createView(LayoutInflater inflater, GuideLayoutSpec layoutSpec) {
        View resultView = layoutSpec.createView(inflater);

        MaskView.LayoutParams layoutParams = new MaskView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.marginTop = layoutSpec.getTopMargin();
        layoutParams.marginBottom = layoutSpec.getBottomMargin();
        layoutParams.marginLeft = layoutSpec.getLeftMargin();
        layoutParams.marginRight = layoutSpec.getRightMargin();
        resultView.setLayoutParams(layoutParams);
        return resultView;
    }

    /**
     * The view must already be measured, because its size comes from the measured width and
     * height. Height is multiplied by bottomNumerator and extended by bottomAdder, then the rect
     * is shifted by (-left, -top). Example: a 50x40 view at window (100,200) with bottomNumerator
     * 1, bottomAdder 10, left 0 and top 24 gives (100,200,150,250), offset to (100,176,150,226).
     */
    static Rect computeHighlightRect(View v, int left, int top, int bottomNumerator,
            int bottomAdder) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        Rect r = new Rect();
        r.set(location[0], location[1], location[0] + v.getMeasuredWidth(),
                location[1] + v.getMeasuredHeight() * bottomNumerator + bottomAdder);

        r.offset(-left, -top);
        return r;
    }

}
