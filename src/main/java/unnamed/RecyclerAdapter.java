package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows are RecyclerViewHolders.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
}
