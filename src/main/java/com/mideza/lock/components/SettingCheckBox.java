/*
 * Builds its children in code: a weighted column holding the label and the summary, then a check
 * mark that stays hidden until a state is first set. The summary mirrors the content description,
 * both at inflation and on every later setContentDescription call. The checked state is a plain
 * field with no listener, so the screen reads it through getChecked after calling toggle or
 * setChecked.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mideza.lock.R;

/**
 * A settings row: the label given by the layout's android:text, a summary line (the row's content
 * description) and a check mark. The row does not toggle itself on a click; the screen's click
 * listener calls toggle(). The check mark shows once a state is set, so link rows have none.
 */
public class SettingCheckBox extends LinearLayout {
    private final TextView itemText;
    private final TextView summaryText;
    private final ImageView checkMark;
    private boolean checked;

    public SettingCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is in raw pixels, so it looks smaller on denser screens.
        setPadding(24, 24, 24, 24);
        // The TypedArray is recycled right after reading, and a missing attribute leaves the label
        // empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        itemText = new TextView(context);
        itemText.setText(label);
        itemText.setTextSize(16);
        texts.addView(itemText);
        summaryText = new TextView(context);
        summaryText.setTextSize(12);
        // The View constructor has already applied android:contentDescription, but the override
        // below could not show it then because summaryText was still null, so it is copied here.
        summaryText.setText(getContentDescription());
        texts.addView(summaryText);
        // Zero width with weight 1 lets the texts take all the space the check mark leaves.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkMark = new ImageView(context);
        checkMark.setVisibility(GONE);
        addView(checkMark);
    }

    public void setItemText(String text) {
        itemText.setText(text);
    }

    /** Also shown as the row's summary line. */
    @Override
    public void setContentDescription(CharSequence contentDescription) {
        super.setContentDescription(contentDescription);
        // Null while the superclass constructor runs, which calls this method before the fields
        // are assigned.
        if (summaryText != null) {
            summaryText.setText(contentDescription);
        }
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        checkMark.setImageResource(checked ? R.drawable.setting_checked : R.drawable.setting_unchecked);
        // Showing the mark on every call is what limits it to rows whose state has been set at
        // least once.
        checkMark.setVisibility(VISIBLE);
    }

    public void toggle() {
        setChecked(!checked);
    }
}
