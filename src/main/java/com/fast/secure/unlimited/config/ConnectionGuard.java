/*
 * Checks the network before a connect attempt and, when none is available, shows a status dialog
 * instead of letting the caller proceed.
 */
package com.fast.secure.unlimited.config;

import android.app.Activity;

import com.fast.secure.unlimited.listener.StatusListener;
import com.fast.secure.unlimited.ui.view.dialog.StatusDialog;
import com.fast.secure.unlimited.util.DeviceUtils;

/**
 * 连接前检查网络，不可用时弹出提示。
 */
public class ConnectionGuard {
    private static ConnectionGuard instance;

    private ConnectionGuard() {}

    public static ConnectionGuard getInstance() {
        if (instance == null) {
            instance = new ConnectionGuard();
        }
        return instance;
    }

    /**
     * Returns false after showing StatusDialog with code 8 and empty start/stop callbacks, so the
     * dialog only informs and the caller must stop on false.
     */
    public boolean checkNetworkAndPrompt(Activity activity) {
        if (!DeviceUtils.isNetworkAvailable(activity)) {
            new StatusDialog(activity, 8, new StatusListener() {
                @Override
                public void onStart() {}
                @Override
                public void onStop() {}
            }).show();
            return false;
        }
        return true;
    }
}
