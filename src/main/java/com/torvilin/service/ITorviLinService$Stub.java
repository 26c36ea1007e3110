package com.torvilin.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.TorviLinServiceProxy;

public abstract class ITorviLinService$Stub extends Binder implements ITorviLinService {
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

    public ITorviLinService$Stub() {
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
            case TRANSACTION_isActive /*2*/:
                data.enforceInterface(DESCRIPTOR);
                boolean active = isActive();
                reply.writeNoException();
                // Booleans are sent as 1 or 0.
                reply.writeInt(active ? 1 : 0);
                return true;
            case TRANSACTION_isOpened /*3*/:
                data.enforceInterface(DESCRIPTOR);
                boolean opened = isOpened();
                reply.writeNoException();
                reply.writeInt(opened ? 1 : 0);
                return true;
            case TRANSACTION_refresh /*4*/:
                data.enforceInterface(DESCRIPTOR);
                refresh();
                reply.writeNoException();
                return true;
            // This value is IBinder.INTERFACE_TRANSACTION. It answers with the descriptor without
            // checking the request.
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // Unknown codes go to Binder.onTransact.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
