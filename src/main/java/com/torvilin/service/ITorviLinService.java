package com.torvilin.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface ITorviLinService extends IInterface {
    void refresh() throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean isOpened() throws RemoteException;

    /**
     * The Stub reads these arguments in this order, with the boolean sent as an int.
     */
    void updateState(int intValue, long longValue, boolean flag, float floatValue, double doubleValue, String text) throws RemoteException;
}
