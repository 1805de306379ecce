/*
 * A base activity that builds its screen from the ViewBinding type named as the subclass's generic
 * argument, calling that class's static inflate(LayoutInflater) through reflection.
 * createContentView inflates the binding once, sets up the status bar and records the screen size
 * that scaleWidth and scaleHeight use. onInit then restores any saved state and calls the
 * subclass's initViews. Clicks arrive through onClick, which drops a repeat tap on the same view
 * within 500 ms and passes the rest to onSingleClick.
 */
package com.fast.secure.unlimited.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.base.BaseActivity;
import com.base.util.KeyboardUtil;
import com.fast.secure.unlimited.FasterApplication;
import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.helper.ActivityHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AppActivity<T extends ViewBinding> extends BaseActivity {
    protected T binding;
    protected int screenWidth = 0;
    protected int screenHeight = 0;

    protected int designWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int designHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    protected String pageName; // 页面名称
    protected int fixedWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int fixedHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private View lastClickedView; // 上次点击的按钮
    private long lastClickTime; // 上次点击的时间
    private boolean useLightStatusBar = false; //状态栏背景是否为白色 默认透明
    private boolean isFullScreen = true;

    @Override
    protected View createContentView() {
        pageName = this.getClass().getName();
        Type superType = this.getClass().getGenericSuperclass();
        // T is read from the direct superclass, so a subclass must extend AppActivity<SomeBinding>
        // directly. A raw or indirect extension makes this cast throw ClassCastException.
        Class clazz = (Class) (((ParameterizedType) superType).getActualTypeArguments())[0];
        View root = null;
        try {
            // The binding is filled only once, so initStatusBar, activity registration and the
            // screen-size reading also run only on the first call.
            if (binding == null) {
                Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
                binding = (T) method.invoke(null, getLayoutInflater());
                initStatusBar();
            }
            root = binding.getRoot();
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return root;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FasterApplication.instance.addListener(null);
            restoreState(savedInstanceState);
        }
        initViews();
    }


    protected int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Looks up the platform's status_bar_height dimen by name. It returns 0 when the dimen
            // is missing or the lookup throws.
            statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    // 按 375x667 的设计尺寸缩放
    protected int scaleHeight(int _height) {
        // Worked example: on a 1334 px tall screen, scaleHeight(100) = 1334*100/667 = 200.
        // Multiplying first keeps precision under integer division. With a 2000 px screen, inputs
        // above about 1,073,741 overflow int. screenHeight is 0 until initStatusBar has run, so
        // earlier calls return 0.
        return screenHeight * _height / 667;
    }


    protected int scaleWidth(int _width) {
        // Worked example: screenWidth 750 gives scaleWidth(30) = 750*30/375 = 60.
        return screenWidth * _width / 375;
    }

    /**
     * The interval is in milliseconds and is compared in isDoubleClick.
     */
    private int doubleClickInterval = 500;

    /**
     * 初始化状态栏
     */
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // useLightStatusBar is private and is never set to anything but false, so the
            // transparent color is the one applied.
            if (useLightStatusBar) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            } else {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_transparent));
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (0x4000000 | localLayoutParams.flags);
        } else {
            Toast.makeText(AppActivity.this, "低于4.4的android系统版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
        }
        /*判断系统版本是否大于等于安卓6.0，即android 6 (API = 23，Build.VERSION_CODES.M)*/
        if (Build.VERSION.SDK_INT >= 23) {
            if (isFullScreen) {
                //设置全屏
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

        }

        // This runs inside initStatusBar, so the activity is registered only when its binding is
        // first inflated.
        ActivityHelper.getInstance().addActivity(this);


        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        View decorView = getWindow().getDecorView();
        // This call replaces the flags set above. The final visibility is therefore
        // LIGHT_STATUS_BAR | LAYOUT_FULLSCREEN at every API level, and LAYOUT_STABLE from the
        // first call does not survive.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // These are raw display pixels, and they feed scaleWidth and scaleHeight.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @SuppressLint("ResourceType")
    protected void setTextColors(int color, TextView... textViews) {
        for (int i = 0; i < textViews.length; i++) {
            // color is a resource id, which is resolved again for each view.
            textViews[i].setTextColor(getResources().getColor(color));
        }
    }

    protected void restoreState(Bundle savedInstanceState) {

    }


    /**
     * 初始化视图
     */
    protected abstract void initViews();


    /**
     * 点击控件回调
     *
     * @param v View
     */
    public abstract void onSingleClick(View v);


    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!isDoubleClick(v)) {
            onSingleClick(v);
        }
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtil.hideKeyboard(AppActivity.this, view);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(AppActivity.this, view);
    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtil.toggleSoftInput(AppActivity.this, view);
    }

    private boolean isDoubleClick(View v) {
        long thisClickTime = System.currentTimeMillis();
        //判断不能超过双击间隔 且视图要相等才能算是双击
        if (lastClickedView != null && lastClickedView == v) {
            long newInterval = thisClickTime - lastClickTime;
            boolean result = (newInterval < doubleClickInterval);
            // The time is updated even for a rejected tap. With taps every 400 ms on one view, the
            // first passes and every later tap is dropped, since each gap of 400 is below 500.
            lastClickTime = thisClickTime;
            return result;
        } else {
            lastClickedView = v;
            lastClickTime = thisClickTime;
            return false;
        }
    }
}
