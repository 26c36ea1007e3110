/*
 * Shows the lock theme layout under a TitleBar whose left button finishes the activity, while its
 * two right buttons do nothing. It extends the framework Activity directly, not BaseActivity.
 */
package com.mideza.lock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mideza.lock.R;
import com.mideza.lock.components.TitleBar;

public class LockThemeActivity extends Activity {
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_theme);
		
		TitleBar title = (TitleBar) this
				.findViewById(R.id.title_lock_wondow_title);
		title.setOnTitleClickListener(new TitleBar.TitleClickListener() {
			@Override
			public void onLeftClicked(View v, View rightView) {
				finish();
			}

			@Override
			public void onRightClicked(View v, View leftView) {

			}

			@Override
			public void onRight2Clicked(View v, View leftView) {

			}
		});
	}
}
