package com.mideza.lock.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import unnamed.EmptyAwareListView;

/** A pull-to-refresh ListView. The list has one header row that is not clickable, so item p is row p + 1. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new EmptyAwareListView(this, context, attrs);
        list.setId(android.R.id.list);
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }
}
