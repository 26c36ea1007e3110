/*
 * Receives broadcasts and only writes one debug log line under the tag "devtag". The intent's
 * contents are not read.
 */
package com.mideza.lock.torvilin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyAgainClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
 
        Log.d("devtag", "收到广播了 啊啊啊啊啊:");
    }
}
