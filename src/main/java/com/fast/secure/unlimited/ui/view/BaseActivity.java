/*
 * Base activity that registers each instance with ActivityHelper, lets content draw under a status
 * bar with light-style icons, and records the screen size in pixels during onCreate. Subclasses
 * use that size to scale dimensions from a 375×667 reference design, and they also get shortcuts
 * for the layout-params constants and a typed findViewById.
 */
package com.fast.secure.unlimited.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fast.secure.unlimited.helper.ActivityHelper;

public class BaseActivity extends Activity {

    /**
     * Example: on a 1080-pixel-wide screen, 100 becomes 1080*100/375 = 288. Before onCreate has
     * run, screenWidth is 0, so every result is 0.
     */
    protected int scaleWidth(int originalWidth) {
        return screenWidth * originalWidth / 375;
    }

    /**
     * Integer division rounds down: on a 1920-pixel-high screen, 100 becomes 192000/667 = 287.
     */
    protected int scaleHeight(int originalHeight) {
        return screenHeight * originalHeight / 667;
    }

    /**
     * Looks up the platform's status_bar_height dimension; it returns 0 when the resource is
     * missing or the lookup throws.
     */
    protected int getStatusBarHeight() {
        int barHeight = 0;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                barHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
        return barHeight;
    }
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected int wrapWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int matchWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    protected int wrapHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int matchHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * The result type is inferred from the call site, so no cast is needed; like findViewById, it
     * returns null when no view has that id.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected void applyLayoutParams(View view, ViewGroup.LayoutParams layoutParams) {
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ActivityHelper.getInstance().addActivity(this);
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // Full-screen layout lets content extend beneath the status bar, and the light flag
            // asks for dark status-bar icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
