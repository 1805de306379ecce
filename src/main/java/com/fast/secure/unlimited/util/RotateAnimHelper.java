/*
 * Starts a linear rotation on a view through a single shared instance, and the rotation can repeat
 * forever. Any exception is printed and the view is left without the animation.
 */
package com.fast.secure.unlimited.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class RotateAnimHelper {
    private static RotateAnimHelper instance;
    
    private float progress = 0;
    private float offsetX = 0;
    private float offsetY = 0;
    
    private RotateAnimHelper() {
        
    }
    
    public static RotateAnimHelper getInstance() {
        if (instance == null) {
            instance = new RotateAnimHelper();
        }
        
        return instance;
    }
    
    public void startRotate(View target, int start, int end, int duration, int width, int height, boolean isLoop) {
        try {
            // The pivot is half the given width and height in pixels relative to the view, using
            // integer division, so a width of 101 gives a pivot x of 50.
            Animation anim = new RotateAnimation(start, end, width / 2, height / 2);
            anim.setDuration(duration);
            if (isLoop)
                anim.setRepeatCount(Animation.INFINITE);

            // With false, each child keeps its own interpolator, so the linear interpolator set on
            // the rotation is what gives it a constant speed.
            AnimationSet as = new AnimationSet(false);
            anim.setInterpolator(new LinearInterpolator());
            as.addAnimation(anim);
            if (target != null) {

                target.startAnimation(as);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
