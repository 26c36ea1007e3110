/*
 * Holds the single text view of a row built by FactoryUpAdapter.
 */
package unnamed;

import android.widget.TextView;

final class FactoryUpViewHolder {

    TextView textView;
    final FactoryUpAdapter adapter;

    FactoryUpViewHolder(FactoryUpAdapter adapter) {
        this.adapter = adapter;
    }
}
