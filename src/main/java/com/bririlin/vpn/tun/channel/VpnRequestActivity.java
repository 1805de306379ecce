/*
 * Gets the user's VPN consent, starts the VPN service through VpnApp, and finishes once a result
 * for request code 1 arrives. When the keyguard is locked, it waits for ACTION_USER_PRESENT before
 * asking; otherwise it asks at once.
 */
package com.bririlin.vpn.tun.channel;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fast.secure.unlimited.R;

public class VpnRequestActivity extends AppCompatActivity {
    private BroadcastReceiver unlockReceiver;

    private final void requestVpnPermission() {
        // prepare returns null when consent is already granted. In that case the result is
        // delivered directly, with no dialog.
        Intent intent = VpnService.prepare(this);
        if (intent == null) {
            // Skip dialog: VpnService already prepared
            onActivityResult(1, RESULT_OK, null);
        } else {
            // Show dialog to get vpn permission
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled here; other codes go to the superclass.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                VpnApp.instance.startVpnService();
            } else {
                Toast.makeText(this, getString(R.string.vpn_permission_denied), Toast.LENGTH_LONG).show();
                // data may be null here, because the granted path passes null.
                Log.e("VpnRequestActivity", "Failed to start VpnService from onActivityResult: " + data);
            }
            // The activity finishes whether or not consent was given.
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While locked, the consent dialog is deferred until the user unlocks the device.
        if (ContextCompat.getSystemService(this, KeyguardManager.class).isKeyguardLocked()) {
            // Wait until the device is unlocked before asking for the permission
            unlockReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    requestVpnPermission();
                }
            };
            registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        } else {
            requestVpnPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only when the device was locked at creation, so it is unregistered
        // only in that case.
        if (unlockReceiver != null) {
            unregisterReceiver(unlockReceiver);
        }
    }
}
