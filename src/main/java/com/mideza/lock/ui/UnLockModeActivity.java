/*
 * Lets the user pick an unlock mode from two rows. The pattern row only opens
 * PatternCreateActivity. The no-password row stores lock mode 0 in AppPrefs, shows its own check
 * mark, hides the pattern one, and posts code 1055 through EventDispatcher's handler. onResume
 * reads the stored mode each time the screen returns to the front, so changes made while another
 * screen was on top are reflected: 0 marks no password, 1 marks pattern, and any other value
 * leaves both marks as they were.
 */
package com.mideza.lock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;
import com.mideza.lock.components.TitleBar;

import unnamed.AppPrefs;
import unnamed.EventDispatcher;
import unnamed.LockViewConfig;
import unnamed.PrefsProvider;

public class UnLockModeActivity extends BaseActivity implements View.OnClickListener {

    private AppPrefs lockSettings;
    private LockViewConfig configStore;

    private LinearLayout patternContent;
    private LinearLayout noPasswordContent;

    private ImageView patternChecked;
    private ImageView noPasswordChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_ways);

        lockSettings = PrefsProvider.getAppPrefs();
        configStore = LockViewConfig.getInstance(getApplicationContext());

        init();
        initEvent();
    }

    private void init() {
        patternContent = (LinearLayout) findViewById(R.id.lock_mode_pattern_content);
        noPasswordContent = (LinearLayout) findViewById(R.id.lock_mode_no_password_content);

        patternChecked = (ImageView) findViewById(R.id.lock_mode_pattern_checked);
        noPasswordChecked = (ImageView) findViewById(R.id.lock_mode_no_password_checked);

        // 获取自定义标题
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_lock_ways);

        // 设置title的各个点击事件
        titleBar.setOnTitleClickListener(new TitleBar.TitleClickListener() {

            @Override
            public void onRightClicked(View v, View titleBar) {

            }

            @Override
            public void onRight2Clicked(View v, View titleBar) {

            }

            @Override
            public void onLeftClicked(View v, View titleBar) {
                // Only the left title button acts, closing this screen; both right-button
                // callbacks are empty.
                finish();
            }
        });
    }

    private void initEvent() {
        patternContent.setOnClickListener(this);
        noPasswordContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.lock_mode_pattern_content:
                // The check marks are not touched here; onResume sets them from the stored mode
                // when this screen comes back.
                startActivity(new Intent(this, PatternCreateActivity.class));
                break;
            case R.id.lock_mode_no_password_content:
                // Mode 0 is the same value onResume treats as no password, so the marks set here
                // match what onResume will show later.
                lockSettings.setLockMode(0);
                patternChecked.setVisibility(View.GONE);
                noPasswordChecked.setVisibility(View.VISIBLE);
                EventDispatcher.getInstance(this).handler.sendEmptyMessage(1055);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        switch (lockSettings.getLockMode()) {
            case 0:
                noPasswordChecked.setVisibility(View.VISIBLE);
                patternChecked.setVisibility(View.GONE);
                break;
            case 1:
                noPasswordChecked.setVisibility(View.GONE);
                patternChecked.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
