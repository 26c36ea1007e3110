package com.mideza.lock.components;

import android.view.MotionEvent;

/**
 * Touch handling is split into an intercept phase and a handle phase, mirroring ViewGroup
 * dispatch.
 */
public interface ILockScreenTouchEventHandler {

	/**
	 * 处理屏幕的各项事件
	 * @return true if the event was handled or no need to continue.
	 */
	public boolean handleTouchEvent(MotionEvent ev);

	/**
	 * @return true if current touch event should not be passed to child.
	 */
	public boolean handleInterceptTouchEvent(MotionEvent ev);
	
}
