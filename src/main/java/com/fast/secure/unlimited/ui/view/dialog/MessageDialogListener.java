/*
 * Callbacks that MessageDialog fires for its confirm and cancel buttons.
 */
package com.fast.secure.unlimited.ui.view.dialog;

import com.base.BaseDialog;

public interface MessageDialogListener {
    public void onConfirm(BaseDialog dialog);
    public void onCancel(BaseDialog dialog);
}
