package com.mideza.lock.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** Pull-to-refresh around a list: the list sits in a wrapper that also takes its empty view. */
public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase {
    public View emptyView;
    public ViewGroup refreshableViewWrapper;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addRefreshableView(Context context, View view) {
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    @Override
    protected boolean isReadyForPull() {
        AbsListView list = (AbsListView) refreshableView;
        View first = list.getChildAt(0);
        return list.getCount() == 0 || first == null
                || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
    }
}
