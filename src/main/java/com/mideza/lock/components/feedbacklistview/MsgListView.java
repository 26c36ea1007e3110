package com.mideza.lock.components.feedbacklistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that calls onRefresh when pulled down at its top, and onLoadMore when pulled up at
 * its bottom while pull-load is enabled.
 */
public class MsgListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Pull distance in dp that starts a refresh or a load. */
    private static final int PULL_DP = 60;

    private IXListViewListener listener;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private float downY;
    private boolean downAtTop;
    private boolean downAtBottom;

    public MsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    private boolean atTop() {
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean atBottom() {
        return getChildCount() == 0 || (getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downAtTop = atTop();
                downAtBottom = atBottom();
                break;
            case MotionEvent.ACTION_UP:
                float pull = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
                if (listener != null && !refreshing) {
                    if (pull >= PULL_DP && downAtTop) {
                        refreshing = true;
                        listener.onRefresh();
                    } else if (pullLoadEnable && pull <= -PULL_DP && downAtBottom) {
                        listener.onLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
