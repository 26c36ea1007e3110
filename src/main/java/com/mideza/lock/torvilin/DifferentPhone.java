/*
 * Shows a bundled help page for the device maker in a WebView, with a title bar whose left button
 * closes the screen. The page is chosen from Build.MANUFACTURER once in onCreate.
 */
package com.mideza.lock.torvilin;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.mideza.lock.R;
import com.mideza.lock.components.TitleBar;
import com.mideza.lock.components.TitleBar.TitleClickListener;

/**
 * 显示不同手机锁屏更改的信息
 *
 */
public class DifferentPhone extends Activity{
    private WebView webView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_different_info);

        webView = (WebView) findViewById(R.id.web_view);
        // Each check uppercases both sides and tests for a substring, so "Xiaomi" becomes "XIAOMI"
        // and matches. The checks are separate ifs, so a later match would replace an earlier
        // load. With no match, nothing is loaded and the view stays blank.
        if(Build.MANUFACTURER.toUpperCase().contains(
                "Xiaomi".toUpperCase())){
            webView.loadUrl("file:///android_asset/xiaomi_setting_info.htm");
        }
        if(Build.MANUFACTURER.toUpperCase().contains(
                "HUAWEI".toUpperCase())){
            webView.loadUrl("file:///android_asset/huawei_setting_info.htm");
        }
        if(Build.MANUFACTURER.toUpperCase().contains(
                "samsung".toUpperCase())){
            webView.loadUrl("file:///android_asset/sanxing_setting_info.htm");
        }
        
        ((TitleBar) findViewById(R.id.title_system_setting_red_phone)).setOnTitleClickListener(new TitleClickListener() {
            
            // The two right-hand title buttons are left with empty handlers.
            @Override
            public void onRightClicked(View btn, View root) {
            }
            
            @Override
            public void onRight2Clicked(View btn, View root) {
            }
            
            @Override
            public void onLeftClicked(View btn, View root) {
                // Closes this screen and returns to the previous one.
                finish();
            }
        });



    }

}
