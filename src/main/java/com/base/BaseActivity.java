/*
 * Base screen that builds its view from a subclass hook and then runs the setup hooks only after
 * the content view is set, so the hooks can already look up views. It also offers a main-thread
 * delayed runner whose pending posts are dropped in onDestroy, a single-slot result callback for
 * one launched screen, and keyboard helpers that delegate to KeyboardUtil.
 */
package com.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.base.util.KeyboardUtil;

/**
 * Base screen: sets the view from createContentView(), then runs onInit, initData, initApp and
 * logScreen in that order. Subclasses route clicks through onClick (setClickListeners wires it).
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /** Callback for launchForResult: receives the started screen's result. */
    public interface KeyboardHandler {
        void onResult(int resultCode, Intent data);
    }

    /**
     * One fixed request code; onActivityResult matches it to tell this launch's result from any
     * other.
     */
    private static final int LAUNCH_REQUEST_CODE = 0x7f00;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds one pending callback only; calling launchForResult again before a result arrives
     * replaces the earlier callback.
     */
    private KeyboardHandler resultHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = createContentView();
        // A null view is allowed, leaving the subclass to set its layout itself in onInit.
        if (contentView != null) {
            setContentView(contentView);
        }
        onInit(savedInstanceState);
        initData();
        initApp();
        logScreen();
    }

    protected abstract View createContentView();

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initApp() {
    }

    protected void logScreen() {
    }

    public Activity getActivity() {
        return this;
    }

    /** Makes this activity the click listener of each view. */
    public void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void launchForResult(Class<? extends Activity> target, KeyboardHandler callback) {
        resultHandler = callback;
        startActivityForResult(new Intent(this, target), LAUNCH_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LAUNCH_REQUEST_CODE && resultHandler != null) {
            // The slot is cleared before the call, so a callback that starts another
            // launchForResult keeps its new handler.
            KeyboardHandler callback = resultHandler;
            resultHandler = null;
            callback.onResult(resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runDelayed runnable, so none runs after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void hideKeyboard(View view) {
        KeyboardUtil.hideKeyboard(this, view);
    }

    public void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(this, view);
    }

    /**
     * The view is only passed through; the keyboard is toggled whatever view is given.
     */
    public void toggleSoftInput(View view) {
        KeyboardUtil.toggleSoftInput(this, view);
    }
}
