/*
 * Gives tests a prefs singleton bound to the current application and a running content server the
 * app is pointed at. startServer resets prefs first, so the server address lands in this test's
 * prefs.
 */
package com.mideza.lock;

import contentserver.ContentServer;
import unnamed.CloudApi;
import unnamed.PrefsManager;
import unnamed.PrefsProvider;

/**
 * Set-up shared by the tests: the prefs singleton bound to this test's application, and the
 * content server stand-in with the app's server setting pointed at it.
 */
public final class TestEnv {

    /** Robolectric gives each test a new application; the prefs singleton must open its file again. */
    public static void resetPrefs() {
        PrefsManager manager = PrefsManager.getInstance();
        manager.initialized = false;
        manager.prefs = null;
        manager.writer = null;
        // Called here so the singleton reopens at once, bound to this test's application, before
        // test code reads it.
        PrefsProvider.getAppPrefs();
        // The rapid-tap guard keeps the last tap's wall-clock time: a tap of the previous test must not count.
        org.robolectric.util.ReflectionHelpers.setStaticField(unnamed.DeviceUtils.class, "lastClickTime", 0L);
    }

    public static ContentServer startServer() throws java.io.IOException {
        ContentServer server = ContentServer.start();
        resetPrefs();
        // Written after resetPrefs so it goes into the reopened prefs; the app's requests then go
        // to this server.
        PrefsManager.getInstance().putString(CloudApi.SERVER_KEY, server.baseUrl());
        return server;
    }

    /** Waits (at most 10 s) until the condition holds, e.g. a worker thread's request reached the server. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s. It returns silently on timeout, so callers must
        // assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    /** Robolectric's networks have no type name, which a device's always have (DeviceUtils reads it). */
    public static void nameNetworks() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        for (android.net.NetworkInfo info : manager.getAllNetworkInfo()) {
            // Set by reflection because NetworkInfo has no public setter for its type name.
            org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName",
                    info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }
}
