package com.mideza.lock.components.feedbacklistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a feedback chat row. No emoji images exist, so [name] tokens show as text.
 */
public class GifTextView extends TextView {

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insertGif(String text) {
        setText(text);
    }
}
