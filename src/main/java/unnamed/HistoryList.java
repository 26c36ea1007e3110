/*
 * Ordered calculator history whose last entry is the line being edited; index points at the entry
 * currently shown. The no-argument constructor starts with one empty entry. New expressions are
 * inserted before the last entry. The list is saved and restored as a count, each entry's
 * expression and result strings, and the index.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.BaseAdapter;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

public final class HistoryList {
    public BaseAdapter adapter;
    Vector<HistoryEntry> entries;
    int index;

    HistoryList() {
        this.entries = new Vector<HistoryEntry>();
        this.reset();
    }

    public HistoryList(int version, DataInput dataInput) throws IOException {
        this.entries = new Vector<HistoryEntry>();
        // The stream must match save: an int count, then each entry's expression and result, then
        // the index.
        if (version <= 0) {
            throw new IOException("invalid version " + version);
        } else {
            int count = dataInput.readInt();
            int i = 0;
            while (i < count) {
                this.entries.add(new HistoryEntry(version, dataInput));
                ++i;
            }
            this.index = dataInput.readInt();
        }
    }

    private void notifyChanged() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void reset() {
        this.entries.clear();
        this.entries.add(new HistoryEntry(""));
        this.index = 0;
        this.notifyChanged();
    }

    public final void save(DataOutput dataOutput) throws IOException {
        dataOutput.writeInt(this.entries.size());
        for (HistoryEntry historyEntry : entries) {
            dataOutput.writeUTF(historyEntry.expression);
            dataOutput.writeUTF(historyEntry.result);
        }
        dataOutput.writeInt(this.index);
    }

    /**
     * Writes into the entry at index, which may be an older entry after undo.
     */
    final void setCurrentResult(String result) {
        this.current().result = result;
    }

    final void push(String expression) {
        if (!TextUtils.isEmpty(expression)) {
            // The entry at index has its result reset to its expression before the new entry is
            // inserted.
            this.current().resetResult();
            // Caps the list at 100 by removing the oldest element before inserting.
            if (this.entries.size() >= 100) {
                this.entries.remove(0);
            }
            // Inserts before the current (last) entry, skipped when it repeats the newest one.
            if ((this.entries.size() < 2) || !expression.equals(this.entries.elementAt(this.entries.size() - 2).expression)) {
                this.entries.insertElementAt(new HistoryEntry(expression), this.entries.size() - 1);
            }
            // The index moves to the editing line even when nothing was inserted. For example,
            // pushing "1+1" onto ["1+1", ""] leaves the list unchanged and sets index to 1.
            this.index = this.entries.size() - 1;
            this.notifyChanged();
        }
    }

    /**
     * Returns false at the oldest entry without changing index. It notifies the adapter in neither
     * case.
     */
    final boolean undo() {
        boolean result = false;
        if (this.index > 0) {
            this.index--;
            result = true;
        }
        return result;
    }

    final HistoryEntry current() {
        return this.entries.elementAt(this.index);
    }
}
