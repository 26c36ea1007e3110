/*
 * Builds a row in code with a back label and the title, which it reads from android:text. Only the
 * left label forwards clicks, passing the listener the clicked view and the bar itself. The
 * right-side callbacks of the interface are never called from here, and with no listener set the
 * back label does nothing.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mideza.lock.R;

/**
 * A screen's title bar: a back button on the left and the title given by the layout's android:text.
 */
public class TitleBar extends LinearLayout {

    public interface TitleClickListener {
        void onLeftClicked(View clicked, View bar);

        void onRightClicked(View clicked, View bar);

        void onRight2Clicked(View clicked, View bar);
    }

    private TitleClickListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        CharSequence title = attributes.getText(0);
        attributes.recycle();
        TextView left = new TextView(context);
        // The fixed id lets a screen find the back label with findViewById.
        left.setId(R.id.title_left);
        left.setText(R.string.title_back);
        left.setPadding(24, 24, 24, 24);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passing the bar as well lets one listener tell several bars apart.
                    listener.onLeftClicked(v, TitleBar.this);
                }
            }
        });
        addView(left);
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(18);
        addView(text);
    }

    public void setOnTitleClickListener(TitleClickListener listener) {
        this.listener = listener;
    }
}
