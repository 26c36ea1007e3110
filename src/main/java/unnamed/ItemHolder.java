/*
 * Inflates one LayoutIds.item row per holder and sets the given listener on the whole row, so a
 * tap anywhere on it fires.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class ItemHolder extends ViewHolder {
    public ItemHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, final View.OnClickListener onClickListener) {
        // attachToRoot is false, so the inflated view is not added to viewGroup here.
        super(layoutInflater.inflate(LayoutIds.item, viewGroup, false));
        this.itemView.setOnClickListener(onClickListener);
    }
}
