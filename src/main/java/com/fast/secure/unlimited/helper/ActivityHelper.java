package com.fast.secure.unlimited.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Keeps weak references to the screens that registered themselves. */
public final class ActivityHelper {
    private static final ActivityHelper INSTANCE = new ActivityHelper();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    /** Adds the activity once; entries of collected or finished activities are dropped. */
    public synchronized void addActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing() || a == activity) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
