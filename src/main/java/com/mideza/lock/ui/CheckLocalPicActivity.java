/*
 * Shows a locally chosen picture with its pixel size and lets the user pick another one or go on
 * to SetLocalPaperActiviy. onCreate reads a WallpaperInfo from "check_image" and shows it through
 * Fresco. Reselecting launches the gallery picker with request code 0. onActivityResult measures
 * the picked file and sends it on according to its width. Continuing launches SetLocalPaperActiviy
 * with request code 1119.
 */
package com.mideza.lock.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;

import unnamed.DeviceUtils;
import unnamed.WallpaperInfo;

public class CheckLocalPicActivity extends BaseActivity {
	private WallpaperInfo checkedImage;
	private TextView sizeText;
	private SimpleDraweeView previewImage;
	private ImageView backButton;
	private Button reselectButton, continueButton;
	float touchX = 0;
	float touchY = 0;
	private String emptyText = "";
	private String picPath;
	private float zoomLevel = 0F;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for request 1119 closes this screen, whatever its result code.
		if (requestCode == 1119) {
			finish();
		}
		// 结果码不等于取消时候
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case 0:
				data.getParcelableExtra("data");
				Uri uri = data.getData();

				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Bounds-only decoding fills outWidth and outHeight without loading the pixels
				// into memory.
				opts.inJustDecodeBounds = true;
				// The content Uri is turned into a file path, because BitmapFactory.decodeFile and
				// the next screens use a path.
				String tempPicPath = HomePageActivity.getPathFromUri(CheckLocalPicActivity.this, uri);
				BitmapFactory.decodeFile(tempPicPath, opts);
				int bmpWidth = opts.outWidth;
				int bmpHeight = opts.outHeight;
				Log.e("Test", "Bitmap Height == " + opts.outHeight);

				WallpaperInfo pickedImage = new WallpaperInfo();
				pickedImage.width = bmpWidth;
				pickedImage.height = bmpHeight;
				pickedImage.imageUrl = tempPicPath;
				// Wide images go straight to setting, e.g. 2400 or 3000 wide; a 1080-wide image is
				// shown on this check screen first.
				if (bmpWidth >= 2400) {
					Intent setPaperIntent = new Intent(this, SetLocalPaperActiviy.class);
					setPaperIntent.putExtra("check_image", pickedImage);
					startActivity(setPaperIntent);
				} else {

					// A fresh instance of this screen shows the new image's size, and finishing
					// removes the old one from the back stack.
					Intent recheckIntent = new Intent(this, CheckLocalPicActivity.class);
					recheckIntent.putExtra("check_image", pickedImage);
					startActivity(recheckIntent);
					finish();
				}

				System.out.println("set new photo");
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.check_back:
			finish();
			break;
		case R.id.re_selector_btn:
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

			startActivityForResult(pickIntent, 0);
			break;
		case R.id.still_go_on:
			Intent intent = new Intent(this, SetLocalPaperActiviy.class);
			// Passes on the image this screen was opened with, unchanged.
			intent.putExtra("check_image", checkedImage);
			startActivityForResult(intent, 1119);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.check_local_pic_layout);

		// Needs a WallpaperInfo with width, height and a file path in imageUrl.
		checkedImage = (WallpaperInfo) getIntent().getSerializableExtra("check_image");

		sizeText = (TextView) findViewById(R.id.width_height_text);
		previewImage = (SimpleDraweeView) findViewById(R.id.checked_pic);
		backButton = (ImageView) findViewById(R.id.check_back);
		reselectButton = (Button) findViewById(R.id.re_selector_btn);
		continueButton = (Button) findViewById(R.id.still_go_on);

		reselectButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Renders as, for example, "1080px(宽)*1920px(高)", with width first.
		sizeText.setText(checkedImage.width + "px(" + "宽" + ")" + "*" + checkedImage.height + "px(" + "高" + ")");

		picPath = checkedImage.imageUrl;
		DraweeController dc = previewImage.getController();
		// The current controller is passed in so that the helper can build on it for the new path.
		dc = DeviceUtils.buildFrescoController(picPath, dc);
		previewImage.setController(dc);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
