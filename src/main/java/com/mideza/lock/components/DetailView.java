/*
 * A lock-screen detail panel that inflates its own layout, wires its buttons and thumbnail grid,
 * and sends most taps to IClickHandler callbacks that the owner installs through the setters.
 * Share and report taps are handled here instead. They read the current wallpaper from
 * PrefsProvider, open a share or report dialog, and then either call ShareHelper and post a
 * delayed unlock message, or run an ImageReportTask. Toasts and dialogs use mContext, which only
 * seContext assigns, so the owner must call it before those buttons are used.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mideza.lock.R;
import com.mideza.lock.base.MyApplication;

import org.json.JSONObject;

import java.util.List;

import unnamed.DeviceUtils;
import unnamed.EventDispatcher;
import unnamed.ImageReportTask;
import unnamed.LayoutConfig;
import unnamed.Logger;
import unnamed.PrefsProvider;
import unnamed.ReportCallback;
import unnamed.ShareHelper;
import unnamed.WallPaperStore;

/**
 * Registered as the click listener for only the share and save-gallery buttons; every other
 * control gets its own anonymous listener in initUiLayout.
 */
public class DetailView extends RelativeLayout implements View.OnClickListener {

	private RelativeLayout mTopFloatLayer;
	private ImageButton mPrev;
	private ImageButton mNext;

	private LinearLayout mAuthorContainer;
	private TextView mAuthor;
	private TextView mTitle;

	private ImageButton mShare;
	public IClickHandler mShareHandler;
	private ImageButton mSaveGallery;
	public IClickHandler mSaveGalleryHandler;
	private ImageButton mSetWallpaper;
	public IClickHandler mSetWallpaperHandler;

	private ScrollView mDetailScrollContainer;
	private ToolBoxView mToolBoxContainer;

	private RelativeLayout mThumbnailContainer;
	private TextView mThumbnailTitle;
	private ThumbnailView mGridContainer;
	private TextView mSetting;
	private ImageView mSettingHint;
	private TextView mFeedback;
	private ThumbnailViewAdapter mThumbnailAdapter;

	/**
	 * Used for dialogs, toasts and device checks; null until seContext is called.
	 */
	Context mContext;
	ShareHelper shareManager;

	private IClickHandler mPrevHandler;
	private IClickHandler mNextHandler;
	private boolean mPrevSuspend;
	private boolean mNextSuspend;

	IClickHandler mFeedbackHandler;
	IClickHandler mSettingHandler;
	IClickHandler mThumbnailHandler;

	/**
	 * Refreshed from preferences on each share tap, so a share uses the wallpaper current at that
	 * moment, not the one read at construction.
	 */
	String description = "";
	String wallPaperName = "";
	/**
	 * Set from the parsed file name just before the report dialog opens, and read when its OK
	 * button is pressed.
	 */
	long imageId = 1;
	String[] items;
	/**
	 * Index into items, kept in step with the single-choice list and read by the OK button's
	 * report task.
	 */
	int reportReason;

	public DetailView(Context context) {
		super(context, null);
	}

	/**
	 * The layout is inflated with the application context from MyApplication, not the context
	 * passed in here.
	 */
	public DetailView(Context context, AttributeSet attrs) {

		super(context, attrs);
		initUiLayout(MyApplication.getAppContext());
	}

	/**
	 * Depends on mContext having been set through seContext.
	 */
	final void displayToast(String msg) {
		LockedToast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Each share target calls this after dismissing the dialog, so the message reaches the shared
	 * dispatcher's handler 300 ms later.
	 */
	final void doUnlock() {
		EventDispatcher.getInstance(mContext).handler
				.sendEmptyMessageDelayed(1006, 300L);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_detail_toolbar_share:
			// A stored wallpaper id of 0 ends the tap with a toast, and no dialog opens.
			if (PrefsProvider.getAppPrefs().getWallpaperId() == 0) {
				displayToast(mContext
						.getString(R.string.local_wallpaper_not_allow_share));
				break;
			}
			description = PrefsProvider.getAppPrefs().getSentenceFollow();
			wallPaperName = PrefsProvider.getAppPrefs().getWallpaperName();
			LockedShareDialog.Builder builder = new LockedShareDialog.Builder(
					mContext);
			builder.setQQButton(new LockedShareDialog.IOnClickListener() {

				@Override
				public void onClick(LockedShareDialog dialog) {
					// The first two share targets and the fourth check that the app is installed
					// and keep the dialog open with a toast if it is not. The QZone button skips
					// this check.
					if (!DeviceUtils.isQqInstalled(mContext)) {
						displayToast(mContext
								.getString(R.string.qq_not_available));

					} else {
						shareManager.shareQQ(wallPaperName, description);
						dialog.dismiss();
						doUnlock();
					}
				}
			});

			builder.setQQZoneButton(new LockedShareDialog.IOnClickListener() {

				@Override
				public void onClick(LockedShareDialog dialog) {
					shareManager.shareQZone(wallPaperName, description);
					dialog.dismiss();
					doUnlock();
				}
			});

			builder.setWeiXinButton(new LockedShareDialog.IOnClickListener() {

				@Override
				public void onClick(LockedShareDialog dialog) {
					if (!DeviceUtils.isWeixinInstalled(mContext)) {
						displayToast(mContext
								.getString(R.string.weixin_not_available));

					} else {
						shareManager.shareWechat(wallPaperName, description);
						dialog.dismiss();
						doUnlock();
					}
				}
			});

			builder.setWeiXinFriendButton(new LockedShareDialog.IOnClickListener() {

				@Override
				public void onClick(LockedShareDialog dialog) {
					if (!DeviceUtils.isWeixinInstalled(mContext)) {
						displayToast(mContext
								.getString(R.string.weixin_not_available));

					} else {
						shareManager.shareWechatMoments(wallPaperName,
								description);
						dialog.dismiss();
						doUnlock();
					}

				}
			});

			builder.setDisMissButton(new LockedShareDialog.IOnClickListener() {

				@Override
				public void onClick(LockedShareDialog dialog) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		// Despite the button's name, this branch opens a report dialog for the current wallpaper.
		case R.id.view_detail_toolbar_save_gallery:
			String filePath = "";
			// Reporting needs the network, so the check comes before any preference is read.
			if (!DeviceUtils.isNetworkAvailable(mContext)) {
				displayToast(mContext.getString(R.string.network_is_not_available));
				break;
			}
			filePath = PrefsProvider.getAppPrefs().getWallpaper();
			// An empty wallpaper path ends the tap with a fixed toast.
			if ("".equals(filePath)) {
				displayToast("默认壁纸无法举报，请设置壁纸~");
				break;
			}
			// The report id comes from the file name of the current image URL. For example,
			// ".../download/12345.jpg" gives the part after the last "/", "12345.jpg", which is
			// cut at its last "." to "12345"; a file name without a "." is taken whole.
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			int lastIndex = fileName.lastIndexOf(".");
			String imageIdText = lastIndex < 0 ? fileName : fileName.substring(0, lastIndex);

			// Only downloaded wallpapers with a numeric file name can be reported
			if (imageIdText.matches("[0-9]+") && filePath.contains("download")) {
				imageId = Long.parseLong(imageIdText);
				LockedDialog.Builder reportBuilder = new LockedDialog.Builder(
						mContext);
				items = new String[] {
						mContext.getString(R.string.report_pic_is_bad),
						mContext.getString(R.string.report_pic_yellow),
						mContext.getString(R.string.report_pic_qinfan_banquan) };
				reportBuilder.setTitle(mContext
						.getString(R.string.lock_vier_report));
				// Reset to 0 to match the item preselected below, so a choice left over from an
				// earlier dialog is not reused.
				reportReason = 0;
				reportBuilder.setSingleChoiceItems(items, 0,
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int i, long id) {
								// The position i maps straight onto items, so 0, 1 and 2 are the
								// three reasons in the order listed above.
								reportReason = i;
							}
						});
				reportBuilder.setCancelButton(
						mContext.getString(R.string.report_pic_cancel),
						new LockedDialog.IOnClickListener() {
							@Override
							public void onClick(LockedDialog dialog) {
								dialog.dismiss();
							}
						});
				reportBuilder.setOkayButton(
						mContext.getString(R.string.report_pic_ok),
						new LockedDialog.IOnClickListener() {
							@Override
							public void onClick(LockedDialog dialog) {
								// imageId and reportReason are read here, when OK is pressed, so a
								// selection made after the dialog opened is included.
								ImageReportTask reportTask = new ImageReportTask(
										mContext, imageId, reportReason,
										new ReportCallback() {
											@Override
											public void success(JSONObject json) {
												// With org.json, optString returns an empty string
												// when "Msg" is absent, so the toast may be blank. A
												// failed report shows nothing.
												String msg = json
														.optString("Msg");
												displayToast(msg);
											}

											@Override
											public void failed() {
											}
										});
								reportTask.execute(14);
								dialog.dismiss();

							}
						});
				reportBuilder.create().show();
			} else {
				displayToast("本地壁纸无法举报~");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Scrolls the detail content back to its top, for example before the panel is shown again.
	 */
	public void resetDetailViewScrollPosition() {
		mDetailScrollContainer.setScrollY(0);
	}

	public void seContext(Context context) {
		this.mContext = context;
	}

	public void setFeedbackHandler(IClickHandler handler) {
		this.mFeedbackHandler = handler;
	}

	/**
	 * Called with false during init, so the hint starts hidden until the owner reports a new
	 * version.
	 */
	public void setNewVerionHint(boolean isNewVersion) {
		if (isNewVersion) {
			mSettingHint.setVisibility(VISIBLE);
		} else {
			mSettingHint.setVisibility(GONE);
		}
	}

	public void setNextHandler(IClickHandler handler) {
		this.mNextHandler = handler;
	}

	public void setPrevHandler(IClickHandler handler) {
		this.mPrevHandler = handler;
	}

	public void setSaveGalleryHandler(IClickHandler handler) {
		this.mSaveGalleryHandler = handler;
	}

	public void setSetWallpaperHandler(IClickHandler handler) {
		this.mSetWallpaperHandler = handler;
	}

	public void setSettingHandler(IClickHandler handler) {
		this.mSettingHandler = handler;
	}

	public void setShareHandler(IClickHandler handler) {
		this.mShareHandler = handler;
	}

	public void setThumbnailClickHandler(IClickHandler handler) {
		this.mThumbnailHandler = handler;
	}

	public void setThumbnailData(List<String> imageURLs, List<String> authors,
			boolean showLabel) {

		// The container is shown only when both lists are non-null, non-empty and the same size.
		// For example, 3 URLs with 2 authors hides the whole thumbnail section. Only the URLs
		// reach the adapter.
		if (imageURLs != null && authors != null && imageURLs.size() > 0
				&& authors.size() == imageURLs.size()) {
			mThumbnailAdapter.setRelevantPicture(imageURLs);
			mThumbnailContainer.setVisibility(View.VISIBLE);
			if (showLabel) {
				mThumbnailTitle.setVisibility(View.VISIBLE);
			} else {
				mThumbnailTitle.setVisibility(View.GONE);
			}
		} else {
			mThumbnailContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * INVISIBLE keeps each arrow's layout space, so the other arrow does not shift, unlike the
	 * GONE used at init.
	 */
	public void setTopFloatLayerButtonStatus(boolean showPrev, boolean showNext) {
		if (showPrev) {
			mPrev.setVisibility(VISIBLE);
		} else {
			mPrev.setVisibility(INVISIBLE);
		}
		if (showNext) {
			mNext.setVisibility(VISIBLE);
		} else {
			mNext.setVisibility(INVISIBLE);
		}
	}

	/**
	 * The null check guards against a layout without the toolbox view.
	 */
	public void updateMemory() {
		Logger.logInfoText("11111", "1111");
		if (mToolBoxContainer != null) {
			mToolBoxContainer.updateMemory();
		}
	}

	/**
	 * Forwards the flag unchanged to the toolbox, if it exists.
	 */
	public void updateSence(int changeFlag) {
		if (mToolBoxContainer != null) {
			mToolBoxContainer.modeChanged(changeFlag);
		}
	}

	/**
	 * Must run before any setter that touches views, because it fills every view field. Handlers
	 * can be installed later, since each listener reads its handler field at click time.
	 */
	private void initUiLayout(Context context) {
		shareManager = ShareHelper.getInstance(context);
		description = PrefsProvider.getAppPrefs().getSentenceFollow();
		wallPaperName = PrefsProvider.getAppPrefs().getWallpaperName();
		LayoutInflater.from(context).inflate(R.layout.view_detail, this);
		mTopFloatLayer = (RelativeLayout) findViewById(R.id.view_detail_top_float_layer_container);
		mAuthorContainer = (LinearLayout) findViewById(R.id.view_detail_author_container);
		mAuthor = (TextView) findViewById(R.id.view_detail_description_author);
		mTitle = (TextView) findViewById(R.id.view_detail_description_title);
		// The top layer is sized from LayoutConfig's scaled height and screen width, overriding
		// the layout's own size.
		mTopFloatLayer.getLayoutParams().height = LayoutConfig.getInstance().scaledHeight;
		mTopFloatLayer.getLayoutParams().width = LayoutConfig.getInstance().screenWidth;

		mPrev = (ImageButton) findViewById(R.id.view_detail_top_float_layer_prev);
		mNext = (ImageButton) findViewById(R.id.view_detail_top_float_layer_next);

		// Both arrows start GONE until setTopFloatLayerButtonStatus decides their visibility.
		mPrev.setVisibility(View.GONE);
		mNext.setVisibility(View.GONE);
		mPrev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPrevHandler != null) {
					mPrevHandler.action(v);
				}
			}
		});
		mNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNextHandler != null) {
					mNextHandler.action(v);
				}
			}
		});

		mShare = (ImageButton) findViewById(R.id.view_detail_toolbar_share);
		mSaveGallery = (ImageButton) findViewById(R.id.view_detail_toolbar_save_gallery);
		mSetWallpaper = (ImageButton) findViewById(R.id.view_detail_toolbar_set_wallpaper);

		mShare.setOnClickListener(this);
		mSaveGallery.setOnClickListener(this);
		mSetWallpaper.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSetWallpaperHandler != null) {
					mSetWallpaperHandler.action(v);
				}
			}
		});

		mSetting = (TextView) findViewById(R.id.view_detail_bottom_setting);
		mSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSettingHandler != null) {
					mSettingHandler.action(v);
				}
			}
		});
		mFeedback = (TextView) findViewById(R.id.view_detail_bottom_feedback);
		mSettingHint = (ImageView) findViewById(R.id.view_detail_bottom_hints);
		setNewVerionHint(false);
		mFeedback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFeedbackHandler != null) {
					mFeedbackHandler.action(v);
				}
			}
		});

		mDetailScrollContainer = (ScrollView) findViewById(R.id.view_detail_scroll_container);
		mToolBoxContainer = (ToolBoxView) findViewById(R.id.view_detail_toolbox_container);
		mTitle = (TextView) findViewById(R.id.view_detail_description_title);
		mAuthor = (TextView) findViewById(R.id.view_detail_description_author);
		mThumbnailContainer = (RelativeLayout) findViewById(R.id.view_detail_thumbnail_container);
		// The adapter is created once with the application context. The thumbnail list comes from
		// WallPaperStore if it is already loaded, and from setThumbnailData otherwise.
		if (mThumbnailAdapter == null) {
			mThumbnailAdapter = new ThumbnailViewAdapter(
					context.getApplicationContext());
		}
		if (WallPaperStore.wallPaperUrls != null) {
			mThumbnailAdapter
					.setRelevantPicture(WallPaperStore.wallPaperUrls);
		}
		mThumbnailTitle = (TextView) findViewById(R.id.view_detail_thumbnail_title);
		mGridContainer = (ThumbnailView) findViewById(R.id.view_detail_thumbnail_grid_container);
		mGridContainer.setAdapter(mThumbnailAdapter);
		mGridContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {


				Logger.logInfoText("Thumb", "Click " + position);
				// Without a handler, a tap only logs and shows no press feedback.
				if (mThumbnailHandler != null) {


					// Assumes the adapter tagged each cell with a ViewHolder. The press layer
					// shows for 1000 ms, while the handler runs at once rather than after the
					// delay.
					final ThumbnailViewAdapter.ViewHolder tag = (ThumbnailViewAdapter.ViewHolder) view.getTag();
					tag.pressLayers.setVisibility(View.VISIBLE);
					view.postDelayed(new Runnable() {
						@Override
						public void run() {
							tag.pressLayers.setVisibility(View.INVISIBLE);
						}
					}, 1000);
					mThumbnailHandler.action(view);
				}
			}
		});

	}

}
