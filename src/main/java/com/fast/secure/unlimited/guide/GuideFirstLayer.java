/*
 * Builds the first guide layer's view: it inflates the layout, starts an endless linear
 * up-and-back animation on the move image, and passes the layout and animator to
 * GuideUtils.runWhileAttached. The margin getters return fixed values: 4 left, 32 top, 0 right and
 * bottom.
 */
package com.fast.secure.unlimited.guide;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.guideview.GuideLayoutSpec;
import com.fast.secure.unlimited.guideview.GuideUtils;

public class GuideFirstLayer implements GuideLayoutSpec {

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied
        // and the caller decides how the returned view is attached.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layer_guide_first, null);
        ImageView moveView = layout.findViewById(R.id.move);
        // The start offset is whatever translationY the layout gives the image, so each cycle
        // returns the image to it.
        float position = moveView.getTranslationY();
        // The hand image moves from its current offset 150 px up and back within 700 ms. It repeats
        // until something cancels it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(moveView, "translationY", position, -150, position);
        animator.setDuration(700);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        GuideUtils.runWhileAttached(layout, animator);

        return layout;
    }

    @Override
    public int getLeftMargin() {
        return 4;
    }

    @Override
    public int getRightMargin() {
        return 0;
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public int getTopMargin() {
        return 32;
    }
}
