package com.mideza.lock.toolkit.calculater;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.SelectionActionCallback;

/**
 * One line of the calculator display: typed into by the keypad, never by the soft keyboard, and
 * with no selection toolbar.
 */
public class CalculatorEditText extends EditText {

    public CalculatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
        setCustomSelectionActionModeCallback(new SelectionActionCallback(this));
    }

    /**
     * The selection toolbar is refused: the selection collapses to the caret at the end, where
     * the next key goes.
     */
    public static void onActionModeCreated(CalculatorEditText editText) {
        editText.setSelection(editText.length());
    }
}
