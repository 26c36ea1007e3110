package com.torvilin.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.TorviLinServiceProxy;

public interface ITorviLinService extends IInterface {
    void refresh() throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean isOpened() throws RemoteException;

    /**
     * The Stub reads these arguments in this order, with the boolean sent as an int.
     */
    void updateState(int intValue, long longValue, boolean flag, float floatValue, double doubleValue, String text) throws RemoteException;

    public static abstract class Stub extends Binder implements ITorviLinService {
        private static final String DESCRIPTOR = "com.torvilin.service.ITorviLinService";
        static final int TRANSACTION_isActive = 2;
        static final int TRANSACTION_isOpened = 3;
        static final int TRANSACTION_refresh = 4;

        /**
         * A null binder gives null. A binder from this process returns its own object; any other is
         * wrapped in a proxy.
         */
        public static ITorviLinService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ITorviLinService)) {
                return new TorviLinServiceProxy(obj);
            }
            return (ITorviLinService) iin;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Code 1 is updateState. The reads must follow the writer's order: int, long, int
                // flag, float, double, string.
                case 1:
                    boolean flag;
                    data.enforceInterface(DESCRIPTOR);
                    int intValue = data.readInt();
                    long longValue = data.readLong();
                    // Any non-zero int counts as true.
                    if (data.readInt() != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    // Java evaluates arguments left to right, so the float, double and string reads
                    // keep their wire order.
                    updateState(intValue, longValue, flag, data.readFloat(), data.readDouble(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isActive:
                    data.enforceInterface(DESCRIPTOR);
                    boolean active = isActive();
                    reply.writeNoException();
                    // Booleans are sent as 1 or 0.
                    reply.writeInt(active ? 1 : 0);
                    return true;
                case TRANSACTION_isOpened:
                    data.enforceInterface(DESCRIPTOR);
                    boolean opened = isOpened();
                    reply.writeNoException();
                    reply.writeInt(opened ? 1 : 0);
                    return true;
                case TRANSACTION_refresh:
                    data.enforceInterface(DESCRIPTOR);
                    refresh();
                    reply.writeNoException();
                    return true;
                // Answers with the descriptor without checking the request.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
