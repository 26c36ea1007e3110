/*
 * Editable.Factory that gives an EditText an ExpressionEditable bound to the controller, so its
 * text changes pass through the calculator's input filter.
 */
package unnamed;

import android.text.Editable;

public final class ExpressionEditableFactory extends Editable.Factory {
    private CalculatorController controller;

    public ExpressionEditableFactory(CalculatorController controller) {
        this.controller = controller;
    }

    @Override
    public final Editable newEditable(CharSequence source) {
        return new ExpressionEditable(source, this.controller);
    }
}
