/*
 * Declares the calls a client makes on the tunnel VPN service: adding and removing callbacks,
 * starting a connection with its settings, and reading the state and current node address and
 * port. Stub supports only the local path: there is no proxy or onTransact, so nothing is
 * marshalled between processes and asInterface yields null for a binder from another process.
 */
package com.bririlin.vpn.tun.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of TunVpnService (bound with action com.fast.secure.unlimited.SERVICE), in the
 * shape AIDL generates. Client and service share one process, so asInterface hands back the
 * service's own binder object.
 */
public interface ITunVpnService extends IInterface {

    void registerCallback(ITunVpnServiceCallback cb) throws RemoteException;

    void unregisterCallback(ITunVpnServiceCallback cb) throws RemoteException;

    void removeCallbackTimes(ITunVpnServiceCallback cb) throws RemoteException;

    void addCallbackTimes(ITunVpnServiceCallback cb, long times) throws RemoteException;

    void startConnect(String connections, boolean trafficEnabled, String serverAddress, int maxConnections, int timeout,
                      String serverName, int refreshInterval, int maxRetry, boolean autoReconnect) throws RemoteException;

    void setUdpBackTimes(String set) throws RemoteException;

    int getState() throws RemoteException;

    String getNodeAddress() throws RemoteException;

    int getNodePort() throws RemoteException;

    void setExtraConfig(String config) throws RemoteException;

    abstract class Stub extends Binder implements ITunVpnService {
        /**
         * The same string is attached in the constructor and queried in asInterface; the two must
         * match for the lookup to succeed.
         */
        public static final String DESCRIPTOR = "com.bririlin.vpn.tun.aidl.ITunVpnService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITunVpnService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A null binder, a remote binder or one attached under another descriptor all give
            // null, so callers must check the result.
            return local instanceof ITunVpnService ? (ITunVpnService) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, which is what a bound service returns from onBind.
            return this;
        }
    }
}
