/*
 * Base frame layout for lock screen views that ties the subclass lifecycle hooks to window
 * attachment. Attaching calls onCreate and then initUiLayout, and detaching calls onDestroy.
 * Subclasses can open DaemonActivity for an urgent call or for the camera, after which the
 * LockCallback is told to hide.
 */
package com.mideza.lock.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mideza.lock.DaemonActivity;

import unnamed.LockCallback;

public abstract class LockScreenBaseView extends FrameLayout {

	static final String TAG = LockScreenBaseView.class.getSimpleName();

	protected LockCallback mCallback;

	public LockScreenBaseView(Context context) {
		super(context);
	}

	public LockScreenBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setManagerCallback(LockCallback callback) {
		mCallback = callback;
	}

	public abstract void onShow();

	public abstract void onHidden();

	public abstract void onUpdate(LockScreenUpdate type, Bundle extras);

	protected abstract void onCreate();

	protected abstract void onDestroy();

	protected abstract void initUiLayout();

	/**
	 * The mode goes in the LOADMODE extra (1 for urgent call, 2 for camera).
	 * FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an Activity.
	 * mCallback must already be set through setManagerCallback, or the final call fails.
	 */
	private void launchDaemonActivity(int mode) {
		Intent intent = new Intent(getContext(), DaemonActivity.class);
		Bundle data = new Bundle();
		data.putInt("LOADMODE", mode);
		intent.putExtras(data);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
		mCallback.onHide();
	}

	protected void launchUrgentCall() {
		launchDaemonActivity(1);
	}

	protected void launchCamera() {
		launchDaemonActivity(2);
	}

	@Override
	public void dispatchSystemUiVisibilityChanged(int visibility) {
		super.dispatchSystemUiVisibilityChanged(visibility);
		// The flag is re-applied after every visibility change, but only when the view's context
		// is not an Activity.
		if (!(getContext() instanceof Activity)) {
			// View.STATUS_BAR_DISABLE_BACK (hidden API)
			setSystemUiVisibility(0x00400000);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		onCreate();
		initUiLayout();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		onDestroy();
	}

}
