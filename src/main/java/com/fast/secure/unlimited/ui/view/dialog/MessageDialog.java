/*
 * Builds a confirm/cancel message dialog on the UiDialog base from the message_dialog layout, with
 * chained setters for the text and the listener. create() refuses an empty message. A click on
 * either button calls loadAd() and then hands the dialog to the optional listener.
 */
package com.fast.secure.unlimited.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.BaseDialog;
import com.fast.secure.unlimited.R;

public final class MessageDialog extends UiDialog<MessageDialog> {

    private MessageDialogListener listener;
    private final TextView messageView;

    public MessageDialog(Context context) {
        super(context);
        addLayoutResource(R.layout.message_dialog);
        // Looked up after addLayoutResource has added the layout, so the lookup has a view to
        // find.
        messageView = (TextView) findViewById(R.id.tv_message_message);
    }

    public MessageDialog setMessage(CharSequence text) {
        messageView.setText(text);
        return this;
    }

    @Override
    public BaseDialog create() {
        // setMessage must be called with non-empty text before create(), because the default empty
        // text makes create() throw IllegalArgumentException.
        if("".equals(messageView.getText().toString())) {
            throw new IllegalArgumentException("Dialog message not null");
        }
        return super.create();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ui_confirm) {
            loadAd();
            // Without a listener, the click still calls loadAd() but nothing else happens.
            if (listener != null) {
                listener.onConfirm(getDialog());
            }
        } else if (id == R.id.tv_ui_cancel) {
            loadAd();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }
    }

    public MessageDialog setListener(MessageDialogListener listener) {
        this.listener = listener;
        return this;
    }
}
