/*
 * Turns named classpath images into BitmapDrawables, caching decoded bitmaps by file name under
 * weak references so the garbage collector may drop them. Each getter reuses a live cached bitmap
 * or reloads it through BitmapLoader. It then wraps the bitmap in a new drawable whose target
 * density comes from getTargetDensity. getScaledDrawable also makes a scaled copy first.
 */
package com.tencent.ads.channeltype.spread.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DrawableCache {

    private Context context = null;

    /**
     * Keys are file names; an entry whose bitmap was collected, or whose load returned null,
     * counts as a miss and is replaced on the next call.
     */
    private final HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
    private final HashMap<String, WeakReference<Drawable>> drawableCache = new HashMap<String, WeakReference<Drawable>>();

    private static DrawableCache instance = null;

    private DrawableCache(Context context) {
        this.context = context;
    }

    /**
     * The first context passed is stored and used by getDrawable and getScaledDrawable for all
     * later calls.
     */
    public static DrawableCache getInstance(Context context) {
        if (null == instance) {
            instance = new DrawableCache(context);
        }

        return instance;
    }

    private static int getDensityDpi(Context context) {
        new DisplayMetrics();
        int densityDpi = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;

        return densityDpi;
    }

    private static int getTargetDensity(Context context) {
        final int densityDpi = getDensityDpi(context);
        // Medium density maps to low, and every other value passes through: 160 dpi gives 120
        // while 480 dpi stays 480.
        return densityDpi == DisplayMetrics.DENSITY_MEDIUM ? DisplayMetrics.DENSITY_LOW : densityDpi;
    }

    /**
     * Same lookup as getDrawable, except the passed context rather than the stored one supplies
     * the density; loading ignores the context either way.
     */
    public Drawable getDrawableWithContext(Context context, String fileName) {
        WeakReference<Bitmap> bitmap = null;
        if ((bitmapCache.get(fileName) != null) && (bitmapCache.get(fileName).get() != null)) {
            bitmap = bitmapCache.get(fileName);
        } else {
            Bitmap newBitmap = BitmapLoader.loadResourceBitmap(context, fileName);
            bitmap = new WeakReference<Bitmap>(newBitmap);
            bitmapCache.put(fileName, bitmap);
        }
        // Read once into a local so the bitmap stays strongly held between the null check and the
        // drawable creation.
        Bitmap b = bitmap.get();
        if (b == null) {
            return null;
        }

        BitmapDrawable bd = new BitmapDrawable(b);
        bd.setTargetDensity(getTargetDensity(context));
        return bd;
    }

    public Drawable getDrawable(String fileName) {
        WeakReference<Bitmap> bitmap = null;
        if ((bitmapCache.get(fileName) != null) && (bitmapCache.get(fileName).get() != null)) {
            bitmap = bitmapCache.get(fileName);
        } else {
            Bitmap newBitmap = BitmapLoader.loadResourceBitmap(context, fileName);
            bitmap = new WeakReference<Bitmap>(newBitmap);
            bitmapCache.put(fileName, bitmap);
        }
        Bitmap b = bitmap.get();
        if (b == null) {
            return null;
        }

        BitmapDrawable bd = new BitmapDrawable(b);
        bd.setTargetDensity(getTargetDensity(context));
        return bd;
    }

    public Drawable getScaledDrawable(String fileName, float scale) {
        WeakReference<Bitmap> bitmap = null;
        if ((bitmapCache.get(fileName) != null) && (bitmapCache.get(fileName).get() != null)) {
            bitmap = bitmapCache.get(fileName);
        } else {
            Bitmap newBitmap = BitmapLoader.loadResourceBitmap(context, fileName);
            bitmap = new WeakReference<Bitmap>(newBitmap);
            bitmapCache.put(fileName, bitmap);
        }

        Bitmap b = bitmap.get();
        if (b == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The scaled copy is made on every call and not cached; with filtering on, a 200x100
        // bitmap at scale 0.5 gives 100x50.
        Bitmap scaledBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        BitmapDrawable bd = new BitmapDrawable(scaledBitmap);
        bd.setTargetDensity(getTargetDensity(context));
        return bd;
    }
}
