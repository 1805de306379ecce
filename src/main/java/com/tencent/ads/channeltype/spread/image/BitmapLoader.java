/*
 * Loads bitmaps either from a URL through Glide or from a classpath resource via the class loader,
 * returning null instead of throwing on any failure.
 */
package com.tencent.ads.channeltype.spread.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;

import app.ads.AdManager;

import java.io.InputStream;

public class BitmapLoader {

    public static Bitmap loadBitmap(String path) {
        return loadRemoteBitmap(path);
    }

    public static Bitmap loadRemoteBitmap(String path) {
        try {
            // submit().get() blocks the calling thread until decoding finishes; Glide throws when
            // this is called on the main thread, and the catch turns that into null.
            Bitmap bitmap = Glide
                    .with(AdManager.getContext())
                    .asBitmap()
                    .load(path)
                    .submit()
                    .get();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final static Bitmap loadResourceBitmap(Context context, String file) {
        try {
            // The file is looked up on the class loader's resource path, not in Android resources
            // or assets, and the stream is closed only after decoding.
            InputStream is = openResourceStream(context, file);
            Bitmap b = BitmapFactory.decodeStream(is);
            if (is != null) {
                is.close();
            }
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final static InputStream openResourceStream(Context context, String file) {
        try {
            // The context argument is not used; the lookup depends only on the file path.
            return BitmapLoader.class.getClassLoader().getResourceAsStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
