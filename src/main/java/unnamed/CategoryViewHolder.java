/*
 * Holds one category row's title and image views, stored in the row's tag by CategoryAdapter.
 */
package unnamed;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

final class CategoryViewHolder {

    TextView titleView;
    SimpleDraweeView imageView;
    final CategoryAdapter adapter;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
