/*
 * Shows the user agreement page from the app's assets in a WebView, with an agree button and a
 * left button below it. Back, the title bar's left button and agree each start
 * GuideSettingActivity and finish this screen. Agree does this only on first run and otherwise
 * does nothing. The left button ends the process with System.exit(0), and both buttons ignore taps
 * that DeviceUtils.isRapidClick reports.
 */
package com.mideza.lock.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.mideza.lock.R;
import com.mideza.lock.components.TitleBar;

import unnamed.DeviceUtils;
import unnamed.PrefsProvider;

public class UserTreatyActivity extends Activity {

    private WebView webView;
    private TitleBar titleBar;

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and the guide settings screen is
        // started right after, so back leads there.
        super.onBackPressed();
        startActivity(new Intent(this, GuideSettingActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_treaty_layout);

        webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl("file:///android_asset/user_treaty.htm");

        titleBar = (TitleBar) findViewById(R.id.title_use_treaty);
        //标题栏事件设置
        titleBar.setOnTitleClickListener(new TitleBar.TitleClickListener() {
            
            @Override
            public void onRightClicked(View v, View titleBar) {

            }

            @Override
            public void onRight2Clicked(View v, View titleBar) {

            }

            @Override
            public void onLeftClicked(View v, View titleBar) {
                // Same destination as back and agree, but here it happens unconditionally, without
                // the first-run check.
                Intent intent = new Intent(UserTreatyActivity.this, GuideSettingActivity.class);
                startActivity(intent);
                finish();
            }
        });

        WebView treatyView = (WebView) findViewById(R.id.web_view);
        Button middleButton = (Button) findViewById(R.id.btn_middle);
        View buttonLeft = findViewById(R.id.btn_left);
        View parentView = findViewById(R.id.btn_user_treaty);

        parentView.setBackgroundColor(Color.WHITE);
        treatyView.loadUrl("file:///android_asset/user_treaty.htm");
        middleButton.setText(R.string.soft_use_agree);
        middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap reported as a rapid click is dropped, so repeated taps cannot start
                // GuideSettingActivity more than once.
                if (DeviceUtils.isRapidClick()) {
                    return;
                }

                boolean firstRun = PrefsProvider.getAppPrefs().isFirstRun();
                // When not on first run, agreeing leaves the user on this screen with nothing
                // started.
                if (firstRun) {
                    Intent intent = new Intent(UserTreatyActivity.this, GuideSettingActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        buttonLeft.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Only a tap that is not a rapid click exits the process with status 0.
                if(!DeviceUtils.isRapidClick()){
                    System.exit(0);
                    finish();
                }
            }
        });
    }

}
