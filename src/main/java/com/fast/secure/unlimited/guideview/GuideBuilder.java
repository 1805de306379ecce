package com.fast.secure.unlimited.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Configures a guide overlay: the target view to highlight, the dim level and the hole's shape,
 * padding and corner, and the components shown next to the target. Sizes are in pixels.
 */
public class GuideBuilder {

    /** Told when the overlay is shown, closed by a tap (dismiss) or closed by Back (skip). */
    public interface GuideListener {
        void onDismiss();

        default void onShown() {
        }

        default void onSkipped() {
        }
    }

    /** Highlight shapes: a rectangle with rounded corners, or a circle around the target. */
    static final int SHAPE_RECTANGLE = 0;
    static final int SHAPE_CIRCLE = 1;

    View targetView;
    int alpha = 150;
    int corner;
    int padding;
    int shape = SHAPE_RECTANGLE;
    int guideHeight;
    int guideTextMargin;
    int guideTextPadding;
    GuideListener listener;
    final List<GuideLayoutSpec> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** Dim level of the mask, 0 (clear) to 255 (opaque black). */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        shape = style;
        return this;
    }

    public GuideBuilder setHighlightShape(int shape) {
        return setHighTargetGraphStyle(shape);
    }

    public GuideBuilder setHighlightPadding(int padding) {
        return setHighTargetPadding(padding);
    }

    /** Minimum height of each component. */
    public GuideBuilder setGuideHeight(int height) {
        guideHeight = height;
        return this;
    }

    /** Extra gap between the highlight and the components. */
    public GuideBuilder setGuideTextMargin(int margin) {
        guideTextMargin = margin;
        return this;
    }

    /** Inner padding added to each component. */
    public GuideBuilder setGuideTextPadding(int padding) {
        guideTextPadding = padding;
        return this;
    }

    public GuideBuilder setGuideListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(GuideLayoutSpec component) {
        components.add(component);
        return this;
    }

    public GuideView createGuide() {
        return new GuideView(this);
    }

    public Guide build() {
        return createGuide();
    }
}
