/*
 * A ListView that places its empty view in the owner's refreshableViewWrapper instead of leaving
 * it where it was inflated. setEmptyView moves the view into that wrapper, then gives it to the
 * owner's refreshable view for the normal show/hide logic. When that view is an EmptyViewSetter it
 * goes through superSetEmptyView, so this override is not entered again.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.mideza.lock.utils.PullToRefreshListView;

public final class EmptyAwareListView extends ListView implements EmptyViewSetter {
	final PullToRefreshListView owner;

	public EmptyAwareListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

	/**
	 * Bypasses the override below and reaches ListView's own empty-view handling.
	 */
	public final void superSetEmptyView(View view) {
		super.setEmptyView(view);
	}

	public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	/** 新加一个空数据时的视图*/
	public final void setEmptyView(View emptyView) {
		// Takes the previous empty view out of the wrapper so it does not remain alongside the new
		// one.
		if (owner.emptyView != null) {
			owner.refreshableViewWrapper.removeView(owner.emptyView);
		}
		// 如果空视图非空，那么先从原父容器移除，再添加到容器
		if (emptyView != null) {
			// A view can have only one parent, and addView throws if the view is still attached
			// elsewhere, so it is detached first.
			ViewParent parent = emptyView.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup)parent).removeView(emptyView);
			}
			owner.refreshableViewWrapper.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		if (owner.refreshableView instanceof EmptyViewSetter) {
			((EmptyViewSetter)owner.refreshableView).superSetEmptyView(emptyView);
		} else {
			((AbsListView)owner.refreshableView).setEmptyView(emptyView);
		}
	}
}
