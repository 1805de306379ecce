/*
 * Binder interface for a remote receiver with one call, n, which sends a Bundle and gets an int
 * back. h turns an IBinder into an IReceiverService: it returns the local object when the binder
 * lives in this process, and otherwise wraps the binder in a_3, which marshals each call into a
 * Parcel transaction.
 */
package com.facebook.ppml.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReceiverService extends IInterface {

    public static abstract class a_2 extends Binder implements IReceiverService {
        private static class a_3 implements IReceiverService {
            public static IReceiverService b;
            private IBinder c;

            a_3(IBinder c) {
                this.c = c;
            }

            public IBinder asBinder() {
                return this.c;
            }

            /**
             * Writes the interface token, then a 1 or 0 flag telling the other side whether a
             * Bundle follows, so a null Bundle can be sent. When transact returns false and p()
             * has an instance, the call is handed to that instance; otherwise the reply is read.
             */
            public int n(Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.c.transact(1, obtain, obtain2, 0) && a_2.p() != null) {
                        return a_2.p().n(bundle);
                    }
                    // Rethrows any exception the remote side wrote into the reply before the int
                    // result is read.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    // Both parcels go back to the pool whether the call returns or throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static IReceiverService p() {
            return a_3.b;
        }

        public static IReceiverService h(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IReceiverService)) {
                return new a_3(iBinder);
            }
            return (IReceiverService) queryLocalInterface;
        }
    }

    int n(Bundle bundle) throws RemoteException;
}
