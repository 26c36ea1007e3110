/*
 * Adds nothing to ScrollView beyond the two constructors used from code and from layout inflation,
 * so it scrolls exactly as its parent class does.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Vertical scroller of the lock screen: the info layer, and the detail view below it. */
public class ContentScrollView extends ScrollView {

    public ContentScrollView(Context context) {
        super(context);
    }

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
