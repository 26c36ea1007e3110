/*
 * Keeps the state of one touch gesture in a single shared instance: the tracking pointer id, the
 * start point, the scroll offset at touch-down and the direction the gesture has been classed as.
 * getInstance seeds it only once, so later gestures must call setAllArgument to restart it, which
 * also clears the direction to NONE. setDirection then records the classification as the gesture
 * goes on.
 */
package com.mideza.lock.components;

import android.graphics.PointF;

public class SwipeStatusEnty {
    /**
     * Static and the constructor is private, so there is only ever one gesture record shared by
     * every caller.
     */
    private static SwipeStatusEnty instance;
    private int mCurrentScrollY;
    private PointF mStartPoint;
    private int mPointerId;
    private Direction mDirection = Direction.NONE;
    private SwipeStatusEnty(int pointId, float x, float y, int currentScrollY) {
        mPointerId = pointId;
        mStartPoint = new PointF(x, y);
        mCurrentScrollY = currentScrollY;
    }
    /**
     * 首次调用时创建单例, 之后的调用忽略参数并返回已有实例.
     */
    public static SwipeStatusEnty getInstance(int pointId, float x, float y, int currentScrollY) {
        if (instance == null)
            instance = new SwipeStatusEnty(pointId, x, y, currentScrollY);

        return instance;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public int getPointerId() {
        return mPointerId;
    }

    /**
     * Scroll offset captured when the gesture started, not the live one.
     */
    public int getScrollY() {
        return mCurrentScrollY;
    }

    public float getStartX() {
        return mStartPoint.x;
    }

    public float getStartY() {
        return mStartPoint.y;
    }

    /**
     * 重置全部状态, 方向恢复为 NONE.
     */
    public void setAllArgument(int pointId, float x, float y, int currentScrollY) {
        mDirection = Direction.NONE;
        mPointerId = pointId;
        mStartPoint = new PointF(x, y);
        mCurrentScrollY = currentScrollY;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public enum Direction {
        NONE,

        /**
         * 刚刚进入详情界面
         */
        TO_DETAIL,

        /**
         * 刚刚进入隐藏状态.
         */
        TO_FULLSCREEN,

        /**
         * 解锁区域要出来啦
         */
        TO_SHOW_UNLOCK,

        /**
         * 解锁区域要隐藏啦
         */
        TO_HIDE_UNLOCK,

        NOACTION;
    }
}
