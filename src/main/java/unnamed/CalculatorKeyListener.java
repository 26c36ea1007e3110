/*
 * Routes button clicks, long clicks and hardware keys of the calculator to the
 * CalculatorController. Clear and equals map straight to controller calls. Delete either wipes a
 * shown result or error, or sends one backspace to the display. Any other button inserts its label
 * at the caret, where the display's ExpressionEditable filters it. Keys cover equals, history
 * navigation with up and down, and caret movement at the text edges. controller must be set before
 * any event arrives; pager may stay null.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mideza.lock.R;
import com.mideza.lock.toolkit.calculater.CalculatorDisplay;

public final class CalculatorKeyListener implements View.OnClickListener, View.OnKeyListener, View.OnLongClickListener {
    public CalculatorController controller;
    public ViewPager pager;

    public CalculatorKeyListener() {
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear:
                this.controller.clearInput();
                break;
            case R.id.del:
                // When the display shows a result or an error, delete clears everything instead of
                // removing one character.
                if (controller.getExpression().equals(controller.lastInput) || controller.hasError) {
                    controller.reset(false);
                } else {
                    controller.display.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    // After a backspace the text is no longer an untouched result, so the next
                    // input extends it instead of replacing it.
                    controller.lastInput = "";
                }
                return;
            case R.id.equal:
                this.controller.onEquals();
                break;
            default:
                if (view instanceof Button) {
                    String text = ((Button)view).getText().toString();
                    // Labels of two or more characters get an opening bracket appended; for
                    // example, a label "sin" is inserted as "sin(".
                    if (text.length() >= 2) {
                        text += "(";
                    }
                    CalculatorDisplay display = controller.display;
                    EditText editText = (EditText) display.getCurrentView();
                    Editable editable = editText.getText();
                    CalculatorController displayController = display.controller;
                    // An error message on screen is removed first so the new input does not join
                    // it.
                    if (editable.toString().equals(displayController.errorText)) {
                        editable.clear();
                    }
                    // The insert goes through ExpressionEditable.replace, which may reject it or
                    // rewrite it.
                    editable.insert(editText.getSelectionStart(), text);
                    controller.setMode(0);
                    // Input typed while the pager shows its second page switches the pager back to
                    // the first page.
                    if ((this.pager != null) && this.pager.getCurrentItem() == 1) {
                        this.pager.setCurrentItem(0);
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = true;
        int action = event.getAction();
        // DPAD_LEFT moves left and DPAD_RIGHT moves right. At the text edge the key is consumed;
        // otherwise false lets the edit text move the caret.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            boolean isLeft;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                isLeft = true;
            } else {
                isLeft = false;
            }
            EditText editText = (EditText) controller.display.getCurrentView();
            int selectionStart = editText.getSelectionStart();
            if (isLeft) {
                if (selectionStart == 0) {
                    return result;
                } else {
                    result = false;
                }
            } else {
                if (selectionStart == editText.length()) {
                    return result;
                } else {
                    result = false;
                }
            }
        } else if ((action != KeyEvent.ACTION_MULTIPLE) || (keyCode != KeyEvent.KEYCODE_UNKNOWN)) {
            if (event.getUnicodeChar() == '=') {
                // Acts only on ACTION_UP; other actions of '=' are still consumed.
                if (action == KeyEvent.ACTION_UP) {
                    this.controller.onEquals();
                }
            } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                // Navigation and enter keys act only on release. Their other events are consumed
                // here so the EditText does not react to them as well.
                if (action != KeyEvent.ACTION_UP) {
                    return result;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        String expression = controller.getExpression();
                        // Before leaving the current entry, the edited text is saved into it,
                        // unless the display still shows the last result.
                        if (!expression.equals(controller.lastInput)) {
                            controller.history.setCurrentResult(expression);
                        }
                        // undo fails at the oldest entry, and then the display is left unchanged.
                        if (controller.history.undo()) {
                            controller.display.setText(controller.history.current().result, ScrollDirection.BACKWARD);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        String expression1 = controller.getExpression();
                        if (!expression1.equals(controller.lastInput)) {
                            controller.history.setCurrentResult(expression1);
                        }
                        // Computed before the increment so the display is updated only when the
                        // index actually moved; at the last entry nothing happens.
                        boolean canMoveForward = controller.history.index < controller.history.entries.size() - 1;
                        if (controller.history.index < controller.history.entries.size() - 1) {
                            controller.history.index++;
                        }
                        if (canMoveForward) {
                            controller.display.setText(controller.history.current().result, ScrollDirection.FORWARD);
                        }
                        break;
                    default:
                        // DPAD_CENTER and ENTER evaluate the same way '=' does.
                        this.controller.onEquals();
                        break;
                }

            } else if (event.isPrintingKey() && (action == KeyEvent.ACTION_UP)) {
                // Releasing a printing key returns the controller to mode 0. Returning false lets
                // the EditText still handle the key.
                this.controller.setMode(0);
                result = false;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final boolean onLongClick(View v) {
        boolean result = false;
        if (v.getId() == R.id.del) {
            // A long press on delete clears the whole input. Returning true consumes the gesture,
            // so no click follows.
            this.controller.clearInput();
            result = true;
        }
        return result;
    }
}
