/*
 * Test helpers that render a view tree into an ARGB bitmap and write it as a PNG under
 * target/screens. They also search a view tree depth-first for a TextView by text prefix.
 */
package testsupport.screens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Saves what a window shows (and finds a text on it): to target/screens/NAME.png (tests run with @GraphicsMode(NATIVE)). */
public final class Screens {

    private Screens() {
    }

    public static void save(Activity activity, String name) {
        save(activity.getWindow().getDecorView(), name);
    }

    public static void save(View root, String name) {
        try {
            // Each size is clamped to at least 1 because createBitmap rejects zero, which a view
            // that was never laid out reports.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            // The result of mkdirs is ignored, and an existing directory is fine; a real failure
            // surfaces when the file is opened.
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            // Failures are printed, not thrown, so a screenshot never fails the calling test.
            System.out.println("screen " + name + " not saved: " + e);
        }
    }

    /** The first TextView under view whose text starts with text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order, so a match in an earlier branch wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
