/*
 * Callback contract for reacting to a change of scroll direction, down or up.
 */
package com.mideza.lock.components.scroll;

public interface ScrollDirectionListener
{
	void onScrollDown();

	void onScrollUp();
}
