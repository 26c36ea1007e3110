/*
 * Activity that only runs BaseActivity's onCreate and sets no layout of its own.
 */
package com.mideza.lock.ui;

import android.os.Bundle;

import com.mideza.lock.base.BaseActivity;

public class LockShareActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
