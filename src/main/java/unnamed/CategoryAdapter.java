/*
 * Binds a list of StatusInfo items to rows built from one layout, putting each item's message in a
 * title view and loading its data string as an image URI. Rows are recycled: a new row is inflated
 * only when convertView is null, and a CategoryViewHolder kept in the row's tag lets later calls
 * reach the same two child views without searching again.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mideza.lock.R;

import java.util.ArrayList;

public final class CategoryAdapter extends BaseAdapter {

	private ArrayList<StatusInfo> items;
	private LayoutInflater inflater;

	public CategoryAdapter(Context context, ArrayList<StatusInfo> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	/**
	 * getView reads the list directly; this returns null for every position, and getItemId returns
	 * 0 for every row.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if (convertView != null) {
			holder = (CategoryViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.category_item, null);
			holder = new CategoryViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.category_title);
			holder.imageView = (SimpleDraweeView) convertView
					.findViewById(R.id.category_img);
			holder.imageView.setAspectRatio(1.26F);
			convertView.setTag(holder);
		}
		final StatusInfo item = items.get(position);
		holder.titleView.setText(item.message);
		String imageUrl = item.data;

		// Uri.parse runs only for a non-empty string; null or empty data leaves the image view as
		// it is.
		if (!TextUtils.isEmpty(imageUrl)) {
			Uri uri = Uri.parse(imageUrl);
			holder.imageView.setImageURI(uri);
		}
		return convertView;
	}
}
