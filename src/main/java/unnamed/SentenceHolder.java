/*
 * Caches the text view of one SentenceAdapter row and its adapter.
 */
package unnamed;

import android.widget.TextView;

final class SentenceHolder {
    TextView text;

    SentenceHolder(SentenceAdapter owner) {
        super();
        this.owner = owner;
    }

    final SentenceAdapter owner;
}
