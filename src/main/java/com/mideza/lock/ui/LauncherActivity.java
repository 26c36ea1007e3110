/*
 * Routes each app start: the first run goes to GuideActivity and every later run to
 * SplashActivity, and this activity finishes either way so it is never left in the back stack.
 */
package com.mideza.lock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.PrefsProvider;

public class LauncherActivity extends Activity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (PrefsProvider.getAppPrefs().isFirstRun())
    {
      startActivity(new Intent(this, GuideActivity.class));
      finish();
    }
    else
    {
      startActivity(new Intent(this, SplashActivity.class));
      finish();
    }
  }
}
