package com.mideza.lock.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.mideza.lock.R;

import unnamed.PullToRefreshHeader;
import unnamed.RefreshListener;
import unnamed.ScrollAnimator;

/**
 * A vertical layout holding a header above a refreshable view. The header sits above the top
 * edge; pulling the view down while it shows its start scrolls the header in, and letting go past
 * the header's height starts a refresh.
 */
public abstract class PullToRefreshBase extends LinearLayout {
    public View refreshableView;
    public RefreshListener onRefreshListener;
    private final PullToRefreshHeader header;
    private final int headerHeight;
    private final int touchSlop;
    private final Handler handler = new Handler();
    private ScrollAnimator animator;
    private boolean refreshing;
    private boolean dragging;
    private boolean releaseShown;
    private float initialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
        header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_pull_label), context.getString(R.string.pull_to_refresh_refreshing_label));
        header.reset();
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        setPadding(0, -headerHeight, 0, 0);
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    protected abstract void addRefreshableView(Context context, View view);

    /** True while the refreshable view shows its very start, so a pull reveals the header. */
    protected abstract boolean isReadyForPull();

    /** Leaves the refreshing state and hides the header. */
    public final void onRefreshComplete() {
        refreshing = false;
        releaseShown = false;
        header.reset();
        smoothScrollTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && !dragging
                && event.getY() - initialY > touchSlop && isReadyForPull()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return !refreshing && isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                int y = Math.round(Math.min(initialY - event.getY(), 0) / 2f);
                scrollTo(0, y);
                if (-y > headerHeight != releaseShown) {
                    releaseShown = !releaseShown;
                    if (releaseShown) {
                        header.showReleaseHint();
                    } else {
                        header.showPullHint();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (releaseShown && onRefreshListener != null) {
                    refreshing = true;
                    header.showLoading();
                    smoothScrollTo(-headerHeight);
                    onRefreshListener.onRefresh();
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }

    private void smoothScrollTo(int y) {
        if (animator != null) {
            animator.running = false;
        }
        if (getScrollY() != y) {
            animator = new ScrollAnimator(this, handler, getScrollY(), y);
            handler.post(animator);
        }
    }
}
