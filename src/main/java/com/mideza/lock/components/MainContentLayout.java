/*
 * Reads DragLayout's static open flag on every touch. While the flag is set, all events are taken
 * from the children and consumed here, and the release closes the linked DragLayout. setDragLayout
 * must be called for that close to happen; otherwise the content stays blocked while the menu is
 * open.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The content pane beside DragLayout's menu: while the menu is open, a tap on it closes the menu
 * instead of reaching the content.
 */
public class MainContentLayout extends RelativeLayout {

    private DragLayout dragLayout;

    public MainContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragLayout(DragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return DragLayout.isOpen || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (DragLayout.isOpen && event.getAction() == MotionEvent.ACTION_UP && dragLayout != null) {
            dragLayout.close();
            return true;
        }
        // Consumes every event of a gesture made while the menu is open, so the release arrives
        // here instead of at a child.
        return DragLayout.isOpen || super.onTouchEvent(event);
    }
}
