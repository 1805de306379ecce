/*
 * Turns bitmaps loaded by ResourceBitmapLoader into BitmapDrawables. Bitmaps are kept by name in a
 * map of weak references, so the garbage collector may reclaim them and they are reloaded on
 * demand. Each call returns a new drawable that shares the cached bitmap.
 */
package com.fast.secure.unlimited.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DrawableCache {

	private DrawableCache() {

	}

	private static DrawableCache instance;

	private final HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
	
	private final HashMap<String, WeakReference<Drawable>> drawableCache = new HashMap<String, WeakReference<Drawable>>();

	public static DrawableCache getInstance() {
		if (instance == null) {
			instance = new DrawableCache();
		}

		return instance;
	}

	
	private static int getDensityDpi(Context cx){
		DisplayMetrics dm = new DisplayMetrics();
		return cx.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
	}
	
	private static int getCompatDensity(Context cx){
		int density = getDensityDpi(cx);
		// A 160 dpi display gets a target density of 120, and every other density is used
		// unchanged.
		if(density==160){
			density = 120;
		}
		return density;
	}
	
	public Drawable getDrawable(Context cx, String rawMe) {
		WeakReference<Bitmap> bitmapRefs = null;
		// Reloads when the name is new or its bitmap has been collected. A failed load stores a
		// reference to null, so the next call tries again.
		if (bitmapCache.get(rawMe) == null || bitmapCache.get(rawMe).get() == null) {
			Bitmap bmp = ResourceBitmapLoader.loadBitmap(cx, rawMe);
			bitmapRefs = new WeakReference<Bitmap>(bmp);
			bitmapCache.put(rawMe, bitmapRefs);
		} else {
			bitmapRefs = bitmapCache.get(rawMe);
		}

		Bitmap bmp = bitmapRefs.get();
		if (bmp == null) {
			return null;
		}

		// A new wrapper is made on each call, so every caller gets its own drawable state over the
		// same bitmap.
		BitmapDrawable copy = new BitmapDrawable(bmp);
		copy.setTargetDensity(getCompatDensity(cx));

		return copy;
	}
	
}
