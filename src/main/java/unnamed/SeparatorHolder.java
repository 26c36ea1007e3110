package unnamed;

import android.view.View;

/**
 * Holds the presenter's own view for the leading row.
 */
final class SeparatorHolder extends ViewHolder {
    public SeparatorHolder(View view) {
        super(view);
    }
}
