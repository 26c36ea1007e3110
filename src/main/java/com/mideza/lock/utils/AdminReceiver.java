package com.mideza.lock.utils;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin of the app (policy res/xml/device_admin.xml: force-lock), so the screen can be
 * locked with one key.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
