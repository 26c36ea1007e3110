/*
 * Drives the calculator. It reads the expression shown in the display, evaluates it through an
 * ExpressionEvaluator, formats the number and writes either the result or the error text back.
 * Each computed expression is pushed into the shared HistoryList. The current history entry keeps
 * either the edited text or the "?" marker, which means the display holds a computed result.
 * lastInput holds the last result shown and hasError records a failed evaluation; the key listener
 * and ExpressionEditable read both to decide whether new input extends the display or replaces it.
 * Mode changes are reported through listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mideza.lock.R;
import com.mideza.lock.toolkit.calculater.CalculatorDisplay;

import java.util.Locale;

public final class CalculatorController {
    HistoryList history;
    /**
     * Last result written to the display, or the error text. It is emptied once the user edits, so
     * comparing it with the display tells whether a result is still on screen.
     */
    String lastInput = "";
    boolean hasError = false;
    final String errorText;
    CalculatorDisplay display;

    public ModeChangeListener listener;
    private ExpressionEvaluator evaluator = new ExpressionEvaluator();

    public int precision = 0;
    public int mode = 0;

    public CalculatorController(Context context, HistoryList history, CalculatorDisplay display) {
        this.errorText = context.getResources().getString(R.string.calculator_error);
        this.history = history;
        this.display = display;
        // Registers itself with the display, so code holding only the display can reach this
        // controller; the key listener reads display.controller.errorText this way.
        this.display.setController(this);
    }

    private void showResult(String expr, int scrollDirection) {
        try {
            String result = this.evaluate(expr);
            // A result equal to its input changes nothing and adds no history. For example, "5"
            // evaluates to "5", and an empty display gives "".
            if (!expr.equals(result)) {
                this.history.push(expr);
                this.lastInput = result;
                // A result containing ∞ is shown as the error text; evaluate turns Infinity into
                // ∞. hasError stays false on this path.
                if (this.lastInput.contains("\u221E")) {
                    this.lastInput = this.errorText;
                }
                this.display.setText(this.lastInput, scrollDirection);
            }
        } catch (EvaluationException e) {
            // hasError makes ExpressionEditable replace the whole text on the next input instead
            // of appending to the error message.
            this.hasError = true;
            this.lastInput = this.errorText;
            this.display.setText(this.lastInput, scrollDirection);
        }
    }

    /**
     * Matches only the Unicode minus, ×, ÷ and the ASCII +, / and *. An ASCII '-' is not counted
     * as an operator.
     */
    static boolean isOperator(char c) {
        return "+\u2212\u00D7\u00F7/*".indexOf(c) != -1;
    }

    final String getExpression() {
        return this.display.getText().toString();
    }

    /**
     * Returns "" for blank input. Otherwise it returns the formatted number with the Unicode minus
     * and ∞ substituted. Evaluation failures propagate as EvaluationException.
     */
    final String evaluate(String expression) throws EvaluationException {
        String result = "";
        if (!expression.trim().equals(result)) {
            // remove invalid operators at the end of the expression.
            int length = expression.length();
            // Strips every trailing operator, so "3+4×" becomes "3+4" before evaluation.
            while (length > 0){
                char ch = expression.charAt(length - 1);
                if (!CalculatorController.isOperator(ch)) {
                    break;
                }
                expression = expression.substring(0, length - 1);
                --length;
            }
            double x = this.evaluator.evaluate(expression);

            // format result in higher precision
            for (int i = this.precision; i > 6; --i) {
                // The width is precision and i is the number of significant digits; each pass
                // drops one digit until the text fits. Example with precision 12 and x = 1/3: i =
                // 12 gives "0.333333333333" (14 chars), i = 11 gives 13 chars, and i = 10 gives
                // "0.3333333333" (12 chars), which ends the loop.
                String formatted = String.format(Locale.CHINA,
                        "%" + this.precision + "." + i + "g", x);
                if (formatted.trim().equals("NaN")) {
                    result = this.errorText;
                    this.hasError = true;
                } else {
                    String exp = null;
                    int ePos = formatted.indexOf('e');
                    // The exponent is split off so that trailing zeros can be stripped from the
                    // mantissa alone. Parsing the exponent drops its '+' and leading zeros, so
                    // "1.00000000000e+20" becomes "1" and "20", rejoined as "1e20".
                    if (ePos != -1) {
                        result = formatted.substring(0, ePos);
                        String expText = formatted.substring(ePos + 1);
                        if (expText.startsWith("+")) {
                            expText = expText.substring(1);
                        }
                        exp = String.valueOf(Integer.parseInt(expText));
                    } else {
                        result = formatted;
                    }

                    int pos = result.indexOf('.');
                    if (pos == -1) {
                        // A comma is accepted as the decimal separator as well as a dot.
                        pos = result.indexOf(',');
                    }
                    // Trailing zeros are stripped only when there is a separator, so "100" keeps
                    // its zeros. A separator left at the end is removed too, turning "2.50" into
                    // "2.5" and "3.000" into "3".
                    if (pos != -1) {
                        while ((result.length() > 0) && (result.endsWith("0"))) {
                            result = result.substring(0, result.length() - 1);
                        }
                        ++pos;
                        if (result.length() == pos) {
                            result = result.substring(0, result.length() - 1);
                        }
                    }
                    if (exp != null) {
                        result = result + "e" + exp;
                    }
                }

                if (result.length() <= this.precision) {
                    break;
                }
            }
            // Converts to display form: the ASCII minus becomes the Unicode minus that isOperator
            // recognises, and Infinity becomes ∞.
            result = result.replace('-', '\u2212').replace("Infinity", "\u221E");
        }
        return result;
    }

    /**
     * listener must be set before the mode first changes. Setting the same mode again does not
     * notify.
     */
    public final void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            this.listener.onModeChanged();
        }
    }

    /**
     * The display is cleared before clear() runs, so the saveToHistory call inside it stores an
     * empty current entry.
     */
    final void reset(boolean resetLastHistory) {
        this.history.push("");
        this.display.setText("", resetLastHistory ? ScrollDirection.FORWARD : ScrollDirection.NONE);
        clear();
    }

    final void clear() {
        this.lastInput = "";
        this.hasError = false;
        this.saveToHistory();
        this.setMode(0);
    }

    final void clearInput() {
        // In mode 1 the display clears with a forward scroll; in other modes it clears without
        // scrolling.
        boolean resetLastHistory = this.mode == 1;
        reset(resetLastHistory);
    }

    /**
     * A "?" marker means the current entry was saved while a result was shown. In that case the
     * method steps back to the expression that produced the result and shows it through
     * showResult, which pushes the expression again; push skips the duplicate. Otherwise the saved
     * text is restored as editable input.
     */
    public final void restoreHistory() {
        String expression = this.history.current().result;
        if ("?".equals(expression)) {
            this.history.undo();
            this.showResult(this.history.current().result, ScrollDirection.NONE);
        } else {
            this.lastInput = "";
            this.display.setText(expression, ScrollDirection.NONE);
            this.hasError = false;
        }
    }

    final void onEquals() {
        if (this.mode == 1) {
            this.restoreHistory();
        } else {
            this.showResult(this.getExpression(), ScrollDirection.FORWARD);
        }
    }

    /**
     * Stores "?" instead of the shown text when the display still holds the last result, so
     * restoreHistory recomputes it rather than treating the number as a typed expression. Empty
     * text and the error text are stored as they are.
     */
    public final void saveToHistory() {
        String expression = this.getExpression();
        if (!TextUtils.isEmpty(expression) &&
                !TextUtils.equals(expression, this.errorText) &&
                (expression.equals(this.lastInput))) {
            this.history.setCurrentResult("?");
        } else {
            this.history.setCurrentResult(this.getExpression());
        }
    }
}
