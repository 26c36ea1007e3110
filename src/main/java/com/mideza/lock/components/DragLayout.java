/*
 * Keeps the open state of the menu in a static flag that MainContentLayout also reads, so every
 * instance shares it. Touches are taken from the children once a horizontal move exceeds an eighth
 * of the width, and the release then decides whether to open or close. There is no animation; the
 * content jumps straight to its position.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A slide-out left menu: the first child is the menu, the second the content, which slides right
 * by three quarters of the width to show the menu. A horizontal swipe opens or closes it while
 * dragging is allowed.
 */
public class DragLayout extends FrameLayout {

    public interface ClickCallBack {
        void onClick();
    }

    /**
     * Static and public: shared by every DragLayout and read by MainContentLayout to block the
     * content while the menu is showing.
     */
    public static boolean isOpen = false;
    private boolean drag = true;
    private float downX;
    private ClickCallBack clickCallBack;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /** Slides the content aside and tells the callback that the menu is showing. */
    public void open() {
        // Needs at least two children. On a layout 1080 px wide, the content moves 810 px.
        getChildAt(1).setTranslationX(getWidth() * 3 / 4f);
        isOpen = true;
        if (clickCallBack != null) {
            clickCallBack.onClick();
        }
    }

    public void close() {
        getChildAt(1).setTranslationX(0);
        isOpen = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // Both directions count, so a leftward drag past the threshold is also intercepted and can
        // close the menu.
        float dx = event.getX() - downX;
        return drag && Math.abs(dx) > getWidth() / 8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release decides; moves between down and up shift nothing. With a width of 800
        // the swipe must pass 100 px either way, otherwise the state is left as it is.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (dx > getWidth() / 8f) {
                open();
            } else if (dx < -getWidth() / 8f) {
                close();
            }
        }
        // Claims every event so that the later moves and the release keep arriving here.
        return true;
    }
}
