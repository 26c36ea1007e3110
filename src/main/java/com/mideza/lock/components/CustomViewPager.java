/*
 * Declares only the constructor that layout inflation needs, so it cannot be created from code
 * with a context alone.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager the layouts declare for the home and font screens; it pages as a plain ViewPager.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
