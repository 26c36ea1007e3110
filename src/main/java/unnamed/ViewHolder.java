/*
 * Common base for MenuAdapter's row holders that passes each row view on to RecyclerViewHolder.
 */
package unnamed;

import android.view.View;

/**
 * Holder of one MenuAdapter row; itemView is the row's view.
 */
abstract class ViewHolder extends RecyclerViewHolder {
    ViewHolder(View itemView) {
        super(itemView);
    }
}
