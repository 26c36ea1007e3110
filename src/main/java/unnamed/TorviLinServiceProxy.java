/*
 * Client-side Binder proxy for ITorviLinService. Each method obtains a request Parcel and a reply
 * Parcel, writes the interface token and then its arguments, and makes a blocking transact call
 * with its own code, 1 to 4. readException rethrows any exception the remote side wrote into the
 * reply. Both Parcels are recycled in finally on every path. The write order and the codes must
 * match what the receiving side reads.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.torvilin.service.ITorviLinService;

/**
 * Binder代理实现
 */
public final class TorviLinServiceProxy implements ITorviLinService {
    /** binder */
    private IBinder mRemote;

    /**
     * ctor
     */
    public TorviLinServiceProxy(IBinder binder) {
        mRemote = binder;
    }

    @Override
    public final IBinder asBinder() {
        // Returns the binder passed to the constructor, as is.
        return mRemote;
    }

    @Override
    public final void updateState(final int intValue, final long longValue,
            final boolean flag, final float floatValue,
            final double doubleValue, final String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.torvilin.service.ITorviLinService");
            //将需要传递的参数写入到Parcel
            data.writeInt(intValue);
            data.writeLong(longValue);
            // The boolean travels as an int, 1 for true and 0 for false, after the long and before
            // the float.
            data.writeInt(flag ? 1 : 0);
            data.writeFloat(floatValue);
            data.writeDouble(doubleValue);
            data.writeString(text);
            //启动事务，调用远程方法
            mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            //一定要进行回收
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isActive() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken("com.torvilin.service.ITorviLinService");
            //启动事务，调用远程方法
            mRemote.transact(2, data, reply, 0);
            reply.readException();
            // Any nonzero int read after the exception header counts as true.
            result = reply.readInt() != 0;
        } finally {
            //一定要进行回收
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final boolean isOpened() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result = false;
        try {
            data.writeInterfaceToken("com.torvilin.service.ITorviLinService");
            //启动事务，调用远程方法
            mRemote.transact(3, data, reply, 0);
            reply.readException();
            // Same encoding as isActive: a nonzero int after the exception header means true.
            result = reply.readInt() != 0;
        } finally {
            //一定要进行回收
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public final void refresh() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.torvilin.service.ITorviLinService");
            //启动事务，调用远程方法
            mRemote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            //一定要进行回收
            reply.recycle();
            data.recycle();
        }
    }

}
