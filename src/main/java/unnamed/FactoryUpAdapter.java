/*
 * Lists plain strings, one per row, inflating each row fresh on every getView call with
 * convertView ignored. Both areAllItemsEnabled and isEnabled return false for every position, so
 * the hosting list treats no row as clickable or selectable.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mideza.lock.R;

import java.util.List;

public final class FactoryUpAdapter extends BaseAdapter {

	private List<String> items;
	private Context context;
	private LayoutInflater inflater;

	public FactoryUpAdapter(Context context, List<String> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, boxed as an Integer, rather than the string at that position.
	 */
	@Override
	public final Object getItem(int location) {
		return location;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FactoryUpViewHolder holder = new FactoryUpViewHolder(this);
		convertView = inflater.inflate(R.layout.dialog_factoryup_adapter_layout, null);
		holder.textView = (TextView) convertView.findViewById(R.id.tv_up);
		convertView.setTag(holder);
		holder.textView.setText(items.get(position));
		return convertView;
	}

	@Override
	public final boolean isEnabled(int position) {
		return false;
	}
}
