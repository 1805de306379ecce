/*
 * Callback contract through which the service pushes traffic figures, state changes, text messages
 * and errors to each client registered on ITunVpnService. Stub mirrors ITunVpnService.Stub: it
 * attaches itself under its descriptor and resolves only in-process binders.
 */
package com.bririlin.vpn.tun.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback a client registers on ITunVpnService, in the shape AIDL generates (local binder only).
 */
public interface ITunVpnServiceCallback extends IInterface {

    void updateTraffic(long txSpeed, long rxSpeed, long txTotal, long rxTotal) throws RemoteException;

    /**
     * Carries the new state together with the node address, port, connected count and a message.
     */
    void onStateChanged(int state, String nodeAddress, int nodePort, int connectedCount, String msg) throws RemoteException;

    void onMessage(String message) throws RemoteException;

    void onError(String message) throws RemoteException;

    abstract class Stub extends Binder implements ITunVpnServiceCallback {
        public static final String DESCRIPTOR = "com.bririlin.vpn.tun.aidl.ITunVpnServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITunVpnServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A null binder, or one with no local callback object under this descriptor, gives
            // null.
            return local instanceof ITunVpnServiceCallback ? (ITunVpnServiceCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
