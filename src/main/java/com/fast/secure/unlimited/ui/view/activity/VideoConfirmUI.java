package com.fast.secure.unlimited.ui.view.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen opened by HomeController.openVideoConfirm with the int extra "page_type". current is the
 * open instance, which PayResultListener closes after a successful purchase.
 */
public class VideoConfirmUI extends Activity {

    public static VideoConfirmUI current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
