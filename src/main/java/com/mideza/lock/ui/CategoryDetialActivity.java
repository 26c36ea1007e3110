/*
 * Shows the wallpapers of one category in a pull-to-refresh list, filled page by page by
 * ImageDataTask requests. onCreate reads the category from the intent and asks for the first page
 * from rank 0. Scrolling to the bottom asks for the next page, starting from the last item's
 * imageId. Pulling to refresh clears the list and starts again from 0. loadImages and its
 * callbacks share imageItems, hasMore, firstLoad and task. Tapping a row opens PreviewActivity,
 * and onDestroy signals the lock screen when this screen was opened from the lock view.
 */
package com.mideza.lock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;
import com.mideza.lock.utils.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.DeviceUtils;
import unnamed.EventDispatcher;
import unnamed.ImageDataCallback;
import unnamed.ImageDataTask;
import unnamed.RecommendAdapter;
import unnamed.RefreshListener;
import unnamed.StatusInfo;
import unnamed.ToastUtils;
import unnamed.WallpaperInfo;

public class CategoryDetialActivity extends BaseActivity implements OnItemClickListener {
	private TextView titleView;
	private RelativeLayout backLayout;
	private ListView contentListView;
	PullToRefreshListView pullListView;
	/**
	 * True until the first reply or failure arrives; only then is the progress dialog shown or
	 * cancelled.
	 */
	boolean firstLoad = true;
	/**
	 * Gates paging on scroll: false while a request is pending or after an empty page, true after
	 * a non-empty page or a failure.
	 */
	boolean hasMore = false;
	int categoryId;
	ArrayList<WallpaperInfo> imageItems;
	RecommendAdapter imageAdapter;
	// The last page request's task. A refresh cancels it, so a page still pending is not added to
	// the new list.
	ImageDataTask task;
	private boolean fromLockView = false;
	/**
	 * Set to true here before the preview opens; nothing in this class resets it.
	 */
	public static boolean previewOpened = false;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_info_back_layout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_detail_layout);
        
		// The extra must be present, since its message and code are read below with no null check.
		StatusInfo category = (StatusInfo) getIntent().getSerializableExtra("image_category_info");
		fromLockView = getIntent().getBooleanExtra("isLockView2CateGory", false);
		titleView = (TextView) findViewById(R.id.category_detail_title);
		pullListView = (PullToRefreshListView) findViewById(R.id.category_list_view);
		contentListView = (ListView) pullListView.refreshableView;
		backLayout = (RelativeLayout) findViewById(R.id.user_info_back_layout);
		
		imageItems = new ArrayList<WallpaperInfo>();
		imageAdapter = new RecommendAdapter(CategoryDetialActivity.this, imageItems, false);
		contentListView.setAdapter(imageAdapter);
		
		this.titleView.setText(category.message);
		
		this.categoryId = category.code;
		
		loadImages(categoryId, 0);
		
		backLayout.setOnClickListener(this);
		contentListView.setOnItemClickListener(this);
		contentListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last row is on screen, e.g. first 10 + 5 visible == 15 total.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					// hasMore is false while a page is pending, so repeated scroll events do not
					// start duplicate requests.
					if (imageItems.size() != 0 && hasMore) {
						WallpaperInfo lastItem = imageItems.get(imageItems.size() - 1);
						long beginRank = lastItem.imageId;
						loadImages(categoryId, beginRank);
					}
				}
			}
		});

		pullListView.onRefreshListener = new RefreshListener() {
			
			@Override
			public final void onRefresh() {
				// Offline, only the spinner stops; the loaded items stay in the list.
				if (!DeviceUtils.isNetworkAvailable(getApplicationContext())) {
					pullListView.onRefreshComplete();
					ToastUtils.show(getString(R.string.network_is_not_available));
				}else {
					// A refresh drops every loaded item, and a page still pending, and restarts
					// from rank 0.
					if (task != null) {
						task.cancel(false);
					}
					imageItems.clear();
					imageAdapter.notifyDataSetChanged();
					loadImages(categoryId, 0);
				}
			}
		};
	}

	final void loadImages(final int categoryId, long beginRank) {
		// Offline, nothing is requested and hasMore is left as it was, so a later scroll can try
		// again.
		if (!DeviceUtils.isNetworkAvailable(CategoryDetialActivity.this)) {
			pullListView.onRefreshComplete();
			ToastUtils.show(getString(R.string.network_is_not_available));
		}else {
			// The progress dialog appears only for the first request. firstLoad is cleared by the
			// first reply or failure.
			if (firstLoad) {
				dialog.show();
			}
			// Blocks further scroll-triggered pages until this request's callback sets the flag
			// again.
			hasMore = false;
			task = new ImageDataTask(categoryId, beginRank,
					new ImageDataCallback() {
						@Override
						public void onSuccess(JSONArray jsonArray) {
							
							// An empty or null page adds nothing and ends paging until a refresh.
							// Missing fields fall back to the opt defaults: empty string, 0
							// or false. An entry that is not an object is skipped.
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject;
									try {
										jsonObject = jsonArray.getJSONObject(i);
										String description = jsonObject.optString("description");
										String downloadUrl = jsonObject.optString("downloadUrl");
										int praiseTimes = jsonObject.optInt("praiseTimes");
										long imageId = jsonObject.optLong("imageId");
										boolean praiseFlag = jsonObject.optBoolean("praiseFlag");
										String wallPaperName = jsonObject.optString("wallPaperName");
										String author = jsonObject.optString("author");
										String tag = jsonObject.optString("tag");
										String wallPaperFileName = jsonObject.optString("wallPaperFileName");
										
										WallpaperInfo item = new WallpaperInfo();
										item.content = description;
										item.imageUrl = downloadUrl;
										item.count = praiseTimes;
										item.praised = praiseFlag;
										item.imageId = imageId;
										item.wallpaperName = wallPaperName;
										item.tag = tag;
										item.author = author;
										item.path = wallPaperFileName;
										imageItems.add(item);
									}catch (JSONException e) {
										e.printStackTrace();
									}
								}
								imageAdapter.notifyDataSetChanged();
								hasMore = true;
							}
								// Runs for empty pages too, so the refresh spinner always stops
								// once a reply arrives.
								pullListView.onRefreshComplete();
								
								if (firstLoad) {
									if (dialog.isShowing()) {
										dialog.cancel();
									}
									firstLoad = false;
								}
						}

						@Override
						public void onFailure() {
							// A failed page leaves paging open, so the next scroll to the bottom
							// retries from the same last imageId.
							hasMore = true;
							pullListView.onRefreshComplete();
							if (firstLoad) {
								if (dialog.isShowing()) {
									dialog.cancel();
								}
								firstLoad = false;
							}  
						}
			});
	
			task.execute(7);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!DeviceUtils.isNetworkAvailable(CategoryDetialActivity.this)) {
			ToastUtils.show(getString(R.string.network_is_not_available));
		}else {
			// The click position is one past the list index: position 1 opens imageItems[0].
			WallpaperInfo item = imageItems.get(position - 1);
			//加载预览图片
			previewOpened = true;
			Intent intent = new Intent(CategoryDetialActivity.this, PreviewActivity.class);
			intent.putExtra("GO_TO_SETTING", item);
			startActivity(intent);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Goes back to the lock only when opened from the lock view; the flag is cleared so this runs once.
		if (fromLockView) {
			fromLockView = false;
			EventDispatcher.dispatchScreenClosed(this);
		}
	}
}
