/*
 * Collects a layout, gravity and window animation, then lazily builds one themed BaseDialog from
 * them. Settings only reach the dialog if made before the first create(), since later calls return
 * the cached dialog untouched. findViewById and click wiring work on the inflated layout, so
 * setContentView has to come first.
 */
package com.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.base.BaseDialog;
import com.fast.secure.unlimited.R;

/**
 * Builds a BaseDialog around a layout. B is the concrete builder, so setters chain without casts.
 * Views registered with setOnClickListener report to onClick.
 */
public class DialogBuilder<B extends DialogBuilder<?>> implements View.OnClickListener {

    private final Context context;
    private View contentView;
    /**
     * Zero means no window animation is set, and the theme's animation stays in effect.
     */
    private int animStyle;
    private int gravity = Gravity.CENTER;
    private BaseDialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public B setContentView(int layoutId) {
        // Inflated with a null parent, so the root element's layout params from XML are not
        // applied.
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        // Unchecked cast; correct only when B is the runtime class, for example class X extends
        // DialogBuilder<X>.
        return (B) this;
    }

    public B setAnimStyle(int styleId) {
        animStyle = styleId;
        return (B) this;
    }

    public B setGravity(int gravity) {
        this.gravity = gravity;
        return (B) this;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public B setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        return (B) this;
    }

    @Override
    public void onClick(View v) {
    }

    public Context getContext() {
        return context;
    }

    /** The Activity behind the context, or null when there is none. */
    public Activity getActivity() {
        Context c = context;
        // Walks the wrapper chain, so an Activity wrapped in a ContextThemeWrapper is still found;
        // a base context that is not a wrapper ends the loop with null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Creates the dialog once; later calls return the same one. */
    public BaseDialog create() {
        if (dialog == null) {
            // Every dialog uses the UiDialogTheme style, whatever builder subclass creates it.
            dialog = new BaseDialog(context, R.style.UiDialogTheme);
            if (contentView != null) {
                dialog.setContentView(contentView);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                if (animStyle != 0) {
                    window.setWindowAnimations(animStyle);
                }
            }
        }
        return dialog;
    }

    public BaseDialog getDialog() {
        return dialog;
    }

    /**
     * Does nothing before create or while hidden; the dialog object is kept, so create returns it
     * again.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
