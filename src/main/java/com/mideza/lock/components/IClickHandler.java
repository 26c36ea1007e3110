/*
 * Callback with one action method that receives the triggering view.
 */
package com.mideza.lock.components;

import android.view.View;

public interface IClickHandler {

	public void action(View v);
}
