/*
 * Inflates the subheader layout against the parent and passes the resulting view to ViewHolder as
 * this row's item view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

final class SubheaderHolder extends ViewHolder {
    public SubheaderHolder(LayoutInflater inflater,
            ViewGroup parent) {
        // With attachToRoot false, the parent supplies layout params but the view is not added to
        // it here.
        super(inflater.inflate(LayoutIds.subheader, parent, false));
    }
}
