package com.mideza.lock.service;

import android.app.Service;
import android.util.Log;

import com.calsanix.daemon.Command;

import java.io.File;

/**
 * Base of the lock service: installs the keep-alive daemon from the assets and starts it, or, when
 * it already runs, tells it of the new start (SIGUSR2). The daemon is stopped with the service.
 */
public abstract class DaemonService extends Service {
	static final String TAG = DaemonService.class.getSimpleName();
	static final String DAEMON_DIR = "daemon";
	static final String DAEMON_NAME = "keepalive";

	static {
		try {
			System.loadLibrary("daemon");
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "no daemon library: " + e.getMessage());
		}
	}

	protected boolean daemonRunning;
	protected int[] daemonPids = new int[1];

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// Looked up by the installed file's path: only this app's daemon, never another one of that name.
			String daemon = new File(getDir(DAEMON_DIR, MODE_PRIVATE), DAEMON_NAME).getAbsolutePath();
			if (Command.findPidByName(daemon, daemonPids) > 0) {
				daemonRunning = Command.sendSigusr2(daemonPids[0]);
			} else if (Command.installBinary(this, DAEMON_DIR, DAEMON_NAME)) {
				Runtime.getRuntime().exec(new String[] {"sh", daemon});
				for (int i = 0; i < 20 && Command.findPidByName(daemon, daemonPids) == 0; i++) {
					Thread.sleep(50);
				}
				daemonRunning = daemonPids[0] > 0;
			}
		} catch (Throwable e) {
			Log.e(TAG, "daemon not started: " + e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (daemonRunning) {
			daemonRunning = false;
			Command.sendSignal("SIGKILL", daemonPids[0]);
		}
	}
}
