package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Spacer row; MenuAdapter sets its height through its top and bottom padding.
 */
final class SubheaderHolder extends ViewHolder {
    public SubheaderHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(LayoutIds.spacer, parent, false));
    }
}
