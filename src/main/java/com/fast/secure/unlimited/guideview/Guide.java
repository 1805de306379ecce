package com.fast.secure.unlimited.guideview;

import android.app.Activity;

/** A built guide overlay: shown over an activity, closed by a tap (dismiss) or Back (skip). */
public interface Guide {

    void show(Activity activity);

    void dismiss();
}
