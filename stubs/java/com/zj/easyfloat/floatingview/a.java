// Stand-in for com.zj.easyfloat.floatingview.a (the EasyFloat floating-view manager, obfuscated
// name; not served here): holds the one floating view, added over an activity's content.
package com.zj.easyfloat.floatingview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class a {
    private static final a INSTANCE = new a();
    private View view;

    /** The manager. */
    public static a j() {
        return INSTANCE;
    }

    /** The floating view's root, or null when none is shown. */
    public View n() {
        return view;
    }

    public void add(Activity activity, View floating, FrameLayout.LayoutParams params) {
        remove();
        view = floating;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floating, params);
    }

    public void remove() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
