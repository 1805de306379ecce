/*
 * Lazily creates one shared instance; each getScreenSize call reads the current display metrics
 * from AdManager's context and returns their width and height in pixels as a new Point.
 */
package com.tencent.ads.toolbiz;

import android.graphics.Point;
import android.util.DisplayMetrics;

import app.ads.AdManager;

/**
 * Screen size in pixels.
 */
public class ScreenMetrics {
    private static ScreenMetrics instance;

    public static ScreenMetrics getInstance() {
        if (instance == null) {
            instance = new ScreenMetrics();
        }
        return instance;
    }

    public Point getScreenSize() {
        DisplayMetrics metrics = AdManager.getContext().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
