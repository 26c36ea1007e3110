/*
 * Holds a context, a version number and a new empty HistoryList.
 */
package unnamed;

import android.content.Context;

public final class CalculatorState {
    public Context context;
    public int version;
    public HistoryList history;

    public CalculatorState(Context context) {
        this.history = new HistoryList();
        this.context = context;
    }
}
