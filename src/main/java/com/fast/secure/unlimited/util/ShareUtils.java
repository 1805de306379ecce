package com.fast.secure.unlimited.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a text (the store link) through the system chooser.
 */
public class ShareUtils {
    public static void share(Activity activity, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
