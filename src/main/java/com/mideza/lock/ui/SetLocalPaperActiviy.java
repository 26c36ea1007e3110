/*
 * Uploads a local image, passed in as "check_image", with a description and one of eight fixed
 * tags, and can also make it the lock-screen wallpaper. onCreate shows the image and fills the tag
 * grid. The send button checks the network, refuses GIFs, picks the tag, builds a JSON header and
 * body, encodes them, and uploads them together with the file. Results come back through
 * onMessage: what 2 is progress with a percent in arg1, 0 is success with the server's JSON
 * response in obj, and 1 is failure.
 */
package com.mideza.lock.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CloudUploader;
import unnamed.DeviceInfo;
import unnamed.DeviceUtils;
import unnamed.EncodingTransform;
import unnamed.FilePart;
import unnamed.FlagItem;
import unnamed.HandlerRegistry;
import unnamed.ItemInfo;
import unnamed.LockScreenManager;
import unnamed.LocalPaperProgressListener;
import unnamed.MultipartPart;
import unnamed.PrefsProvider;
import unnamed.StringCodec;
import unnamed.StringPart;
import unnamed.TagAdapter;
import unnamed.ToastUtils;
import unnamed.UploadIdentity;
import unnamed.WallPaperSaveTask;
import unnamed.WallPaperStore;
import unnamed.WallpaperInfo;

/**
 *用户可以自己设置锁屏
 */
public class SetLocalPaperActiviy extends BaseActivity {
	private ImageView backButton;
	/**
	 * Holds one FlagItem per tagNames entry, in the same order and all disabled at first. The grid
	 * adapter shows them, and onClick reads their enabled flags.
	 */
	private ArrayList<FlagItem> labelItems;
	/**
	 * Passed in as "check_image". Its imageUrl holds the local image path, and its imageId is replaced
	 * by the server's image id after upload.
	 */
	private WallpaperInfo checkImage;

	private TagAdapter adapter;
	/**
	 * The list order decides which tag is used when several are enabled.
	 */
	private String[] tagNames = { "美女", "风景", "明星", "炫酷", "萌萌哒", "小清新",
			"汽车", "卡通动漫" };
	private EditText descriptionEdit;
	private GridView gridView;
	private ImageView sendButton;
	private SimpleDraweeView tagPic;
	private String imagePath;
	private Bitmap bitmap;
	private TextView statusView;
	private TextView progressText;
	private CheckBox setWallpaperCheckBox;

	/**
	 * Recomputed on each send, and saved as the user key when the upload succeeds.
	 */
	private String selectedTag = null;
    private String pendingTag = null;
	/**
	 * Holds the upload fields in reused slots: link is the file extension, imageUrl the path,
	 * title the description and subtitle the tag.
	 */
	private ItemInfo uploadParams = new ItemInfo();
	private LocalPaperProgressListener uploadListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_lock_paper_layout);

		// The dialog cannot be dismissed with back, so it stays up while an upload runs.
		dialog.setCancelable(false);

		checkImage = (WallpaperInfo) getIntent().getSerializableExtra("check_image");

		gridView = (GridView) findViewById(R.id.grid_view);
		setWallpaperCheckBox = (CheckBox) findViewById(R.id.wallpaper_set_checkbox);
		descriptionEdit = (EditText) findViewById(R.id.content_edit);
		backButton = (ImageView) findViewById(R.id.return_back);
		tagPic = (SimpleDraweeView) findViewById(R.id.tag_pic);
		sendButton = (ImageView) findViewById(R.id.send_paper);
		statusView = (TextView) findViewById(R.id.set_show_view);

		imagePath = checkImage.imageUrl;
		// The extension keeps its dot, e.g. "/sdcard/a.jpg" gives ".jpg". A path without a dot
		// makes lastIndexOf return -1, and substring then throws.
		String extension = imagePath.substring(imagePath.lastIndexOf("."));
		uploadParams.link = extension;

		BitmapFactory.Options options = new BitmapFactory.Options();
		File file = new File(imagePath);
		long length = file.length();
		uploadParams.imageUrl = imagePath;

		DraweeController controller = tagPic.getController();
		// A Fresco controller is built for the local path from the view's current controller, so
		// the image is loaded from the file.
		controller = DeviceUtils.buildFrescoController(imagePath, controller);
		tagPic.setController(controller);

		progressText = (TextView) findViewById(R.id.progress_tv);

		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		labelItems = new ArrayList<FlagItem>();
		
		for (int i = 0; i < tagNames.length; i++) {
			FlagItem item = new FlagItem();
			item.name = tagNames[i];
			item.enabled = false;
			labelItems.add(item);
		}
		adapter = new TagAdapter(this, labelItems);
		gridView.setAdapter(adapter);
	}

	@Override
	protected final void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 2:
			statusView.setVisibility(View.GONE);
			// arg1 is the percent, e.g. 42 becomes the formatted upload text followed by "%".
			String text = getString(R.string.set_local_paper_upload_precent, msg.arg1);
			showMessageDialog(text + "%");
			break;
		case 0:
			statusView.setVisibility(View.GONE);
			showMessageDialog("100");
			// The progress dialog is closed before the response is parsed.
			dialog.cancel();
			JSONObject jsonObject = null;
			try {
				// The response's "Message-body" array is read, and its first element gives imageId
				// and status. Any JSONException skips the rest of this case, so the page stays
				// open.
				JSONArray array = new JSONObject(msg.obj.toString())
						.getJSONArray("Message-body");
				jsonObject = array.getJSONObject(0);
                long wallpaperId = jsonObject.getLong("imageId");
				int status = jsonObject.getInt("status");
				PrefsProvider.getAppPrefs().setUserKey(selectedTag);
				// Status 0 and status 1 show the same success toast. Any other status shows no
				// toast but still continues.
				if (status == 0) {
					ToastUtils.show(getString(R.string.set_local_paper_upload_success));
				} else if (status == 1) {
					ToastUtils.show(getString(R.string.set_local_paper_upload_success));
				}
                // The server's id replaces the local one before the wallpaper is saved or stored.
                checkImage.imageId = wallpaperId;
                // Only when the checkbox is ticked: the file is saved on a new thread, the store
                // is reloaded, the lock view is released, and the path, name and id are written.
                // The description becomes the sentence when the sentence option is on.
                if(setWallpaperCheckBox.isChecked()) {
                    new Thread(new WallPaperSaveTask(checkImage)).start();
                    WallPaperStore.loadWallPapers();
                    PrefsProvider.getAppPrefs().setWallpaper(checkImage.imageUrl);
					//刷新锁屏
                    LockScreenManager.getInstance(this).releaseLockView();
                    PrefsProvider.getAppPrefs().setWallpaperName(checkImage.wallpaperName);
                    PrefsProvider.getAppPrefs().setWallpaperId(checkImage.imageId);
                    if (PrefsProvider.getAppPrefs().isWordFollowWallpaper()) {
                        String content = descriptionEdit.getText().toString();
                        PrefsProvider.getAppPrefs().setSentenceFollow(content);
                    }
                }

				finish();
				// After finishing, CheckLocalPicActivity is sent message 10000 through the handler
				// registry.
				HandlerRegistry.sendMessage(CheckLocalPicActivity.class, 10000);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			statusView.setVisibility(View.GONE);
			ToastUtils.show(getString(R.string.set_local_paper_upload_failed));
			dialog.cancel();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.return_back:
			finish();
			break;
		case R.id.send_paper:
			// The checks run in order: network, then GIF, then tag. Each failing check shows a
			// toast and returns before the upload dialog appears.
			if (!DeviceUtils.isNetworkAvailable(this)) {
				ToastUtils.show(getString(R.string.network_is_not_available));
				return;
			}

			// Any path containing ".gif" is refused, e.g. "/sdcard/x.gif".
			if (uploadParams.imageUrl.contains(".gif")) {
				ToastUtils.show(getString(R.string.set_local_paper_upload_not_allowed));
				return;
			}

			uploadParams.title = descriptionEdit.getText().toString();
			// The first enabled tag in list order wins. If none is enabled now, selectedTag is null.
			selectedTag = null;
			for(FlagItem item : labelItems) {
				if(item.enabled) {
					selectedTag = item.name;
					uploadParams.subtitle = selectedTag;
					break;
				}
			}

			if (TextUtils.isEmpty(selectedTag)) {
				ToastUtils.show(getString(R.string.set_local_paper_label_is_null));
				return;
			}

			// The dialog is shown before the upload starts, so progress messages can update its
			// text.
			showMessageDialog(getString(R.string.set_local_paper_is_uploading));

			uploadListener = new LocalPaperProgressListener(this);
			try {
				DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
				String imageUrl = uploadParams.imageUrl;
				File image = null;
				if(imageUrl != null) {
					image = new File(imageUrl);
				}
                CloudUploader uploader = deviceInfo.uploader;
                UploadIdentity identity = UploadIdentity.getInstance(deviceInfo.context);
                String token = PrefsProvider.getAppPrefs().getQqLoginToken();
                String nickName = PrefsProvider.getAppPrefs().getQqLoginNickName();
                MultipartPart[] params = new MultipartPart[2];
				// The header carries IMEI, IMSI and KEY from the upload identity and a fixed UUID
				// of 9. The body is nested under "Message-body".
				JSONObject head = new JSONObject();
				head.put("IMEI", identity.imei);
				head.put("IMSI", identity.imsi);
				head.put("KEY", identity.token);
				head.put("UUID", 9);

				JSONObject body = new JSONObject();
                body.put("tag", uploadParams.subtitle);
                body.put("description", uploadParams.title);
                body.put("extension", uploadParams.link);
                // The login token and nickname are added only when they are non-empty.
                if(!TextUtils.isEmpty(token)) {
                    body.put("token", token);
                }
                if(!TextUtils.isEmpty(nickName)) {
                    body.put("nickName", nickName);
                }
				head.put("Message-body", body);

				// The JSON text is turned into bytes with the platform default charset, passed
				// through EncodingTransform, and then decoded as UTF-8 into the "data" string
				// part.
				byte[] data = head.toString().getBytes();
				EncodingTransform transform = new EncodingTransform();
				data = transform.transform(data);
				String code = StringCodec.decode(data, "UTF-8");
				params[0] = new StringPart("data", code);
                // The file part is named "file". The image is null when the stored path is null.
                params[1] = new FilePart("file", image);

                uploader.upload(params, uploadListener);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while building or starting the upload sends what 1, the code
				// onMessage treats as failure: it toasts and cancels the dialog.
				handler.sendEmptyMessage(1);
			}

			break;
		}
	}

	
	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		super.onPanelClosed(featureId, menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
