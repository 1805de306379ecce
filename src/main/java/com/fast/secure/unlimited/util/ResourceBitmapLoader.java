/*
 * Decodes a bitmap from a Java classpath resource found by this class's class loader, not from
 * Android resources, and returns null on any exception.
 */
package com.fast.secure.unlimited.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ResourceBitmapLoader {
	public static final Bitmap loadBitmap(Context context, String resource) {
		Bitmap bmp = null;
		try {
			InputStream is = openStream(context, resource);
			bmp = BitmapFactory.decodeStream(is);
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return bmp;
	}

	public static final InputStream openStream(Context context, String resource) {
		InputStream stream = null;
		try {
			ClassLoader loader = ResourceBitmapLoader.class.getClassLoader();
			// The path is relative to the classpath root. getResourceAsStream returns null when
			// nothing matches.
			stream = loader.getResourceAsStream(resource);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return stream;
	}
}
