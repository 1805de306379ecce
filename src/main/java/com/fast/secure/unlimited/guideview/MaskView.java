/*
 * Draws the dim layer of the guide overlay with a transparent cut-out around the builder's target,
 * and places the component views next to that cut-out. onLayout recomputes the hole from the
 * target's current window position before placing the children. dispatchDraw paints the dim and
 * the hole before the children, so the children stay undimmed on top. Measure and layout cast each
 * child's params to MaskView.LayoutParams, so every child must carry them.
 */
package com.fast.secure.unlimited.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dims its whole area except a hole around the target view, and lays its children out below the
 * hole (above it when there is no room below), offset by their LayoutParams margins.
 */
class MaskView extends ViewGroup {

    /**
     * Per-child offsets: left and right narrow the measure width and shift the left edge; top
     * applies when the child sits below the hole, bottom when it sits above.
     */
    static class LayoutParams extends ViewGroup.LayoutParams {
        int marginTop;
        int marginBottom;
        int marginLeft;
        int marginRight;

        LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private final GuideBuilder builder;
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();

    MaskView(Context context, GuideBuilder builder) {
        super(context);
        this.builder = builder;
        // Clears the no-draw flag that a ViewGroup has by default, so this view takes part in
        // drawing itself.
        setWillNotDraw(false);
        // Being clickable makes taps on the dim area land here and reach GuideView's click
        // listener, not the views underneath.
        setClickable(true);
        // CLEAR erases the pixels it covers; that is how the hole is cut out of the dim colour.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A child may be at most the width minus its side margins, never below zero, and at
            // most the full height.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - lp.marginLeft - lp.marginRight), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updateHole();
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The child starts at the hole's left edge plus marginLeft, is pulled left so its
            // right edge keeps marginRight, and is clamped at 0; e.g. width 1080, child 600,
            // hole.left 700, margins 0 gives min(700, 480) = 480.
            int left = Math.max(0, Math.min((int) hole.left + lp.marginLeft, width - w - lp.marginRight));
            int top = (int) hole.bottom + builder.guideTextMargin + lp.marginTop;
            // A child that would run past the bottom goes above the hole; e.g. height 1920, hole
            // 1500 to 1700, margin 20, child 300: below it would end at 2020, so top becomes 1500
            // - 20 - 300 = 1180, never below 0.
            if (top + h > height) {
                top = Math.max(0, (int) hole.top - builder.guideTextMargin - lp.marginBottom - h);
            }
            child.layout(left, top, left + w, top + h);
        }
    }

    private void updateHole() {
        if (builder.targetView == null) {
            hole.setEmpty();
            return;
        }
        int[] own = new int[2];
        getLocationInWindow(own);
        Rect rect = GuideViewHelper.computeHighlightRect(builder.targetView, own[0], own[1], 1, 0);
        hole.set(rect);
        // A negative inset grows the hole by padding on every side.
        hole.inset(-builder.padding, -builder.padding);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer makes CLEAR erase only the dim colour and not the window content
        // beneath; restoreToCount then composites the layer back.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(Color.argb(builder.alpha, 0, 0, 0));
        if (!hole.isEmpty()) {
            if (builder.shape == GuideBuilder.SHAPE_CIRCLE) {
                // The circle spans the longer side: a 200 by 80 hole gets radius 100.
                float radius = Math.max(hole.width(), hole.height()) / 2f;
                canvas.drawCircle(hole.centerX(), hole.centerY(), radius, holePaint);
            } else {
                canvas.drawRoundRect(hole, builder.corner, builder.corner, holePaint);
            }
        }
        canvas.restoreToCount(layer);
        // Children are drawn after the layer is restored, so the dim does not cover them.
        super.dispatchDraw(canvas);
    }
}
