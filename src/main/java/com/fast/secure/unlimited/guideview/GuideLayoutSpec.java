/*
 * Describes one guide overlay child: its four margins and how to inflate its view, as consumed by
 * GuideViewHelper.createView.
 */
package com.fast.secure.unlimited.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface GuideLayoutSpec {

    int getLeftMargin();

    int getRightMargin();

    int getTopMargin();

    int getBottomMargin();

    View createView(LayoutInflater inflater);
}
