/*
 * Action mode callback for the calculator edit text. On creation it reports to
 * CalculatorEditText.onActionModeCreated and then returns false, which makes Android cancel the
 * action mode, so no selection menu appears. The other callbacks do nothing.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.mideza.lock.toolkit.calculater.CalculatorEditText;

final public class SelectionActionCallback implements ActionMode.Callback {
    final CalculatorEditText editText;

    public SelectionActionCallback(CalculatorEditText editText) {
        this.editText = editText;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        CalculatorEditText.onActionModeCreated(this.editText);

        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
