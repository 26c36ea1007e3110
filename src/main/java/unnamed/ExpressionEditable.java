/*
 * Editable buffer of the calculator display that filters every text change. An outer replace call
 * runs replaceSegment. It decides whether input continues the text or replaces a shown result,
 * converts ASCII operators to their Unicode forms, and rejects or merges operators and decimal
 * points. replaceSegment then calls back into replace, and that nested call caps the text at 50
 * characters. The replacing flag tells the two levels apart.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.widget.EditText;

import com.mideza.lock.toolkit.calculater.Calculator;

public final class ExpressionEditable extends SpannableStringBuilder {
    /**
     * Parallel arrays: each ASCII operator maps to the Unicode character at the same index.
     */
    private static final char[] OPERATORS = {'-', '*', '/'};
    private static final char[] UNICODE_OPERATORS = {'\u2212', '\u00D7', '\u00F7'};
    private CalculatorController controller;
    private boolean replacing = false;

    ExpressionEditable(CharSequence charSequence, CalculatorController controller) {
        super(charSequence);
        this.controller = controller;
    }

    private SpannableStringBuilder replaceSegment(int startIndex, int endIndex, String segment) {
        boolean acceptInsert;
        String input;
        String expression = controller.getExpression();

        if (controller.hasError) {
            acceptInsert = false;
        } else if (!controller.lastInput.equals(expression)) {
            acceptInsert = true;
        } else if (segment.length() == 1 && CalculatorController.isOperator(segment.charAt(0))) {
            acceptInsert = true;
        } else {
            // Other input after a result is inserted only when the caret is not at the end. Typing
            // a digit at the end starts over instead.
            acceptInsert = ((EditText) controller.display.getCurrentView()).getSelectionStart() != expression.length();
        }

        if (!acceptInsert) {
            // discard the shown result and replace the whole text
            this.controller.clear();
            // clear() resets lastInput and hasError and saves history; then the whole text, from
            // index 0 to the end, is replaced.
            endIndex = length();
            startIndex = 0;
        }

        // convert operators into unicode
        int i = OPERATORS.length - 1;
        input = segment;
        while (i >= 0) {
            input = input.replace(OPERATORS[i], UNICODE_OPERATORS[i]);
            --i;
        }

        if (input.length() == 1) {
            // handle single char input
            char inputChar = input.charAt(0);
            if (inputChar == '.') {
                // prevent multiple '.' in a number
                int pos = startIndex - 1;
                // Walks back over the digits of the current number; a '.' just before them means
                // the number already has one. For example, '.' typed after "3.14" is rejected,
                // while after "3+14" it is accepted because the walk stops at '+'.
                while (pos >= 0) {
                    char ch = this.charAt(pos);
                    if (!Character.isDigit(ch)) {
                        break;
                    }
                    --pos;
                }
                if (pos >= 0 && this.charAt(pos) == '.') {
                    // A rejection still replaces the range with nothing, so any selected text is
                    // removed.
                    return super.replace(startIndex, endIndex, "");
                }
            }
            char prevChar;
            if (startIndex > 0) {
                prevChar = this.charAt(startIndex - 1);
            } else {
                // 0 marks the start of the text; isOperator(0) is false.
                prevChar = 0;
            }
            // A second minus in a row is dropped.
            if (inputChar == '\u2212' && prevChar == '\u2212') {
                return super.replace(startIndex, endIndex, "");
            } else if (CalculatorController.isOperator(inputChar)) {
                // let the new operator replace the operators before it
                while (CalculatorController.isOperator(prevChar) && (inputChar != '\u2212' || prevChar == '+')) {
                    // Operators before the caret are swallowed, except that a minus after an
                    // operator other than '+' is kept as a sign. "5×" then "+" gives "5+", "5×"
                    // then "−" gives "5×−", and "5+" then "−" gives "5−".
                    startIndex = startIndex - 1;
                    if (startIndex > 0) {
                        prevChar = this.charAt(startIndex - 1);
                    } else {
                        prevChar = 0;
                    }
                }
            }
            // An operator other than minus cannot start the text. For example, a lone "−" followed
            // by "+" swallows the "−", reaches index 0 and is rejected, which deletes the "−".
            if (startIndex == 0) {
                if (CalculatorController.isOperator(inputChar)) {
                    if (inputChar != '\u2212') {
                        return super.replace(startIndex, endIndex, "");
                    }
                }
            }
        }
        return super.replace(startIndex, endIndex, input);
    }

    @Override
    public final SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        SpannableStringBuilder builder;
        // The outer call filters through replaceSegment. Its super.replace(start, end, text)
        // re-enters this five-argument method with replacing already true and lands in the
        // length-capping branch.
        if (!this.replacing) {
            this.replacing = true;

            try {
                builder = this.replaceSegment(start, end, tb.subSequence(tbstart, tbend).toString());
            } finally {
                // Reset in finally so that an exception does not leave later edits skipping the
                // filter.
                this.replacing = false;
            }
        } else {
            // limit the maximum edit text length to 50.
            int curLength = this.length();
            int inputLength = tb.length();
            if (curLength + inputLength > 50) {
                // Only as much of tb as fits is kept: with 48 characters present and 5 offered, 2
                // are accepted. The check counts the whole current text and all of tb, not the
                // range being replaced.
                int acceptedLength = 50 - curLength;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("The Edit view has already contains ").append(curLength).append(" chars, and has accepted only ")
                        .append(acceptedLength).append(" chars, while the input length is actually ").append(inputLength);
                Calculator.log();
                return super.replace(start, end, tb, tbstart, tbstart + acceptedLength);
            } else {
                builder = super.replace(start, end, tb, tbstart, tbend);
            }
        }
        return builder;
    }
}
