/*
 * Dialog subclass whose only constructor takes an explicit theme resource id and passes it
 * straight to Dialog.
 */
package com.base;

import android.app.Dialog;
import android.content.Context;

/** The dialog that com.base.dialog.DialogBuilder builds. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
