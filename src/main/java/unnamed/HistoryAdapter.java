/*
 * List adapter over the calculator history that shows each past expression with a result
 * recomputed by the controller. It reads the same Vector that HistoryList edits. HistoryList calls
 * notifyDataSetChanged through its adapter field after reset and push.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mideza.lock.R;

import java.util.Vector;

public final class HistoryAdapter extends BaseAdapter {
    private CalculatorController controller;
    private Vector<HistoryEntry> unusedItems = new Vector<>();
    private LayoutInflater inflater;
    private Vector<HistoryEntry> entries;

    public HistoryAdapter(Context context, HistoryList history, CalculatorController controller) {
        super();
        // This is the same Vector object, not a copy, so changes made by HistoryList show up here
        // once it notifies.
        entries = history.entries;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.controller = controller;
    }

    @Override
    public final int getCount() {
        // The last entry is the line being edited, so it is left out; a list holding only that
        // entry shows nothing.
        return entries.size() - 1;
    }

    @Override
    public final Object getItem(int position) {
        return entries.elementAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is rebound; only new rows are inflated.
        if (null == convertView) {
            view = inflater.inflate(R.layout.calculator_history_item, parent, false);
        }
        TextView expressionView = (TextView)view.findViewById(R.id.historyExpr);
        TextView resultView = (TextView)view.findViewById(R.id.historyResult);
        HistoryEntry entry = entries.elementAt(position);
        expressionView.setText(entry.expression);
        String resultText = "";
        try {
            // Results are recomputed from the expression on every bind. If evaluation fails or
            // returns empty, the result view is cleared.
            resultText = controller.evaluate(entry.expression);
        } catch (EvaluationException e) {
            e.printStackTrace();
        }
        resultView.setText(TextUtils.isEmpty(resultText) ? "" : "= " + resultText);
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
