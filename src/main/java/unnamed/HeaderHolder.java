/*
 * ViewHolder subclass that adds nothing; it only marks the row's type.
 */
package unnamed;

import android.view.View;

/**
 * Holds the presenter's own view for the leading row.
 */
final class HeaderHolder extends ViewHolder {
    public HeaderHolder(View view) {
        super(view);
    }
}
