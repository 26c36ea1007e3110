/*
 * One history item: the typed expression and a result field. The result holds the expression
 * again, the "?" marker or edited text, as set through HistoryList.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;

final class HistoryEntry {
    String expression;
    String result;

    /**
     * Reads the expression and then the result, the order HistoryList.save writes them. A version
     * of 0 or less throws.
     */
    HistoryEntry(int version, DataInput dataInput) throws IOException {
        if (version <= 0) {
            throw new IOException("invalid version " + version);
        } else {
            this.expression = dataInput.readUTF();
            this.result = dataInput.readUTF();
        }
    }

    HistoryEntry(String expression) {
        this.expression = expression;
        this.resetResult();
    }

    final void resetResult() {
        this.result = this.expression;
    }

    @Override
    public final String toString() {
        return this.expression;
    }
}
