/*
 * Binds WallpaperInfo items to recommendation cards showing a background image, a description, a
 * praise count, an optional author line and a praise icon that follows the praised flag. Cards are
 * recycled through convertView with a RecommendViewHolder in the tag. Tapping a card's praise
 * area, when its item is not yet praised and the network is up, starts an ImageQueryTask for the
 * item's imageId. On success the item is marked praised, its count is replaced by the reply's
 * praiseTimes, and the list is redrawn.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mideza.lock.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class RecommendAdapter extends BaseAdapter {

	/**
	 * Reassigned on every getView call, so it refers to the holder of the most recently bound
	 * card; the click listener does not read it.
	 */
	RecommendViewHolder viewHolder = null;
	Context context;
	/**
	 * Shared by all cards: it is cleared when a praise request starts, and each callback outcome
	 * sets it back to true, so a second tap while a request runs returns early.
	 */
	boolean praiseEnabled;
	/**
	 * Last praise count read from a successful reply; it is also copied into the item.
	 */
	int praiseTimes;
	private boolean showAuthor = false;
	private ArrayList<WallpaperInfo> items;
	private LayoutInflater inflater;

	public RecommendAdapter(Context context, ArrayList<WallpaperInfo> items,boolean showAuthor) {
		praiseEnabled = true;
		this.showAuthor = showAuthor;
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.day_recommend_item,null);
			viewHolder = new RecommendViewHolder(this);
			viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.description);
			viewHolder.praiseTextView = (TextView) convertView.findViewById(R.id.praise_txt);
			viewHolder.authorView = (TextView) convertView.findViewById(R.id.author);
			viewHolder.praiseImage = (SimpleDraweeView) convertView.findViewById(R.id.praise_img);
			viewHolder.praiseImage.setAspectRatio(1.2f);
			viewHolder.backgroundImage = (SimpleDraweeView) convertView.findViewById(R.id.bg_image);
			viewHolder.backgroundImage.setAspectRatio(1.68f);
			viewHolder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.praise_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RecommendViewHolder) convertView.getTag();
		}

		Logger.logDebug("RecommendAdapter", "getView size=" + items.size()+ "position--" + position);
		final WallpaperInfo wallpaper = items.get(position);
		String imageUrl = wallpaper.imageUrl;
		if (!TextUtils.isEmpty(imageUrl)) {
			Uri uri = Uri.parse(imageUrl);
			viewHolder.backgroundImage.setImageURI(uri);
		}
		viewHolder.descriptionView.setText(wallpaper.content);
		// Appending "" turns the number into its decimal text, so a count of 42 shows as "42".
		viewHolder.praiseTextView.setText(wallpaper.count + "");
		String author = wallpaper.author;
		// With showAuthor false the author view keeps whatever the layout gave it. An author of
		// "sky" shows as "By:sky", and an empty or null author shows the anonymous string.
		if (showAuthor) {
			if (TextUtils.isEmpty(author)) {
				viewHolder.authorView.setText(R.string.send_by_anonymous);
			} else {
				viewHolder.authorView.setText("By:" + wallpaper.author);
			}
		}

		if (wallpaper.praised) {
			viewHolder.praiseImage.setBackgroundResource(R.mipmap.praise_check);
		} else {
			viewHolder.praiseImage.setBackgroundResource(R.mipmap.praise_uncheck);
		}
		// A new listener replaces the old one on each bind and captures this position's item, so a
		// recycled card acts on the item it now shows.
		viewHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Taps on an already praised item do nothing.
				if (!wallpaper.praised) {
					if (!DeviceUtils.isNetworkAvailable(context)) {
						ToastUtils.show(context.getString(R.string.network_is_not_available));
						praiseEnabled = true;
						return;
					}
					if (praiseEnabled) {
						praiseEnabled = false;
					} else {
						return;
					}
					ImageQueryTask task = new ImageQueryTask(context, wallpaper.imageId, new ImageQueryCallback() {
						@Override
						public final void onFailed() {
							praiseEnabled = true;
						}

						@Override
						public final void onSuccess(JSONObject jsonObject) {
							try {
								praiseTimes = jsonObject.getInt("praiseTimes");
								wallpaper.praised = true;
								wallpaper.count = praiseTimes;
								praiseEnabled = true;
								// Redrawing rebinds the visible cards, which switches this one to
								// the checked icon and the new count.
								RecommendAdapter.this.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
								// A reply without a count releases the flag as a failure does.
								praiseEnabled = true;
							}
						}
					});
					task.execute(13);
				}
			}
		});
		return convertView;
	}
}
