package com.base.style;

import com.fast.secure.unlimited.R;

/** Window animation styles for dialogs. */
public final class AnimStyles {
    /** Scale-and-fade in, fade out. */
    public static final int DIALOG = R.style.UiDialogAnim;

    private AnimStyles() {
    }
}
