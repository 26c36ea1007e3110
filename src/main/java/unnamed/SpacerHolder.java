package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Spacer row; MenuAdapter sets its height through its top and bottom padding.
 */
final class SpacerHolder extends ViewHolder {
    public SpacerHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(LayoutIds.spacer, parent, false));
    }
}
