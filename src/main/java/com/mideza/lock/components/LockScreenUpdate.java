/*
 * Kinds of refresh that are passed to LockScreenBaseView.onUpdate.
 */
package com.mideza.lock.components;

public enum LockScreenUpdate {
	FLAG_ALL,
	FLAG_BATTERY,
}
