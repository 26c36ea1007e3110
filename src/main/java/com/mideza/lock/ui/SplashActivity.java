/*
 * Shows the splash layout and starts network monitoring. On first run it also reads this package's
 * version name and starts a version check with it. goToNextPage opens the guide screen on first
 * run and the home page otherwise, then finishes the splash.
 */
package com.mideza.lock.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.NetworkMonitor;
import unnamed.PrefsProvider;
import unnamed.TelephonyInfo;
import unnamed.VersionCheckTask;

/**
 *     闪屏
 */
public class SplashActivity extends BaseActivity {

    private Timer timer;
    private PackageInfo packageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        findViewById(R.id.splash_iv).setOnClickListener(this);

        NetworkMonitor.getInstance();
        NetworkMonitor.registerReceiver();

        if (PrefsProvider.getAppPrefs().isFirstRun()) {
            try {
                TelephonyInfo.getInstance(this);
                packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                        0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new VersionCheckTask(this, packageInfo.versionName).execute(1);
        }

        // Opens the next page after 2000 ms on the timer thread. Tapping splash_iv opens it
        // sooner; leaving the splash cancels it.
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                goToNextPage();
            }
        }, 2000);

    }

    /**
     * Reads isFirstRun again when navigating instead of reusing the value checked in onCreate. It
     * can run on the Timer thread or from a tap, and each path finishes the splash after starting
     * the next screen.
     */
    final void goToNextPage() {
        //如果是第一次运行
        boolean firstRun = PrefsProvider.getAppPrefs().isFirstRun();
        if (firstRun) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, HomePageActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops the pending scheduled run, so goToNextPage is not called after the
        // splash has been destroyed.
        timer.cancel();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.splash_iv:
                // The timer is cancelled before navigating so its scheduled run cannot open a
                // second copy of the next page after this tap.
                timer.cancel();
                goToNextPage();
                break;
            default:
                break;
        }
    }
}
