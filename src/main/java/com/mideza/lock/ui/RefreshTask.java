/*
 * Starts EventDispatcher with the application context; IndividualConfigActivity posts it after
 * stopping the dispatcher.
 */
package com.mideza.lock.ui;

import com.mideza.lock.base.MyApplication;

import unnamed.EventDispatcher;

final class RefreshTask
  implements Runnable
{
  public final void run()
  {
    EventDispatcher.getInstance(MyApplication.getAppContext()).start();
  }
}
