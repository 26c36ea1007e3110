/*
 * Extends the platform ScrollView so one outside listener learns of every scroll offset change,
 * receiving the view itself plus the new and previous horizontal and vertical offsets after the
 * base class has handled the change.
 */
package com.mideza.lock.components.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView
{
	public interface OnScrollChangedListener
	{
		void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
	}

	/**
	 * Holds at most one listener; setting another replaces it, and null turns forwarding off.
	 */
	private OnScrollChangedListener mOnScrollChangedListener;

	public ObservableScrollView(Context context)
	{
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);

		if (mOnScrollChangedListener != null)
		{
			mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public void setOnScrollChangedListener(final OnScrollChangedListener onScrollChangedListener)
	{
		mOnScrollChangedListener = onScrollChangedListener;
	}
}
