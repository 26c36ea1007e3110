package com.mideza.lock.toolkit.calculater;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import unnamed.CalculatorController;
import unnamed.ExpressionEditableFactory;
import unnamed.ScrollDirection;

/**
 * The calculator's display: two edit texts in a switcher; a result or a history step comes in on
 * the other one.
 */
public class CalculatorDisplay extends ViewSwitcher {
    public CalculatorController controller;

    public CalculatorDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(CalculatorController controller) {
        this.controller = controller;
        ExpressionEditableFactory factory = new ExpressionEditableFactory(controller);
        for (int i = 0; i < getChildCount(); i++) {
            EditText editText = (EditText) getChildAt(i);
            editText.setEditableFactory(factory);
            editText.setText(editText.getText());
        }
    }

    /** Key events reach the edit texts, which have the focus. */
    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnKeyListener(listener);
        }
    }

    public void setText(CharSequence text, int scrollDirection) {
        EditText editText = (EditText) (scrollDirection == ScrollDirection.NONE ? getCurrentView() : getNextView());
        editText.setText(text);
        editText.setSelection(editText.length());
        if (scrollDirection != ScrollDirection.NONE) {
            showNext();
            editText.requestFocus();
        }
    }

    public Editable getText() {
        return ((EditText) getCurrentView()).getText();
    }
}
