package com.mideza.lock.torvilin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mideza.lock.R;
import com.mideza.lock.components.TitleBar;
import com.mideza.lock.components.TitleBar.TitleClickListener;

/**
 * Help text of the red-packet helper (layout activity_red_skill).
 */
public class RedSkillActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_skill);
        ((TitleBar) findViewById(R.id.title_red_skill)).setOnTitleClickListener(new TitleClickListener() {
            @Override
            public void onLeftClicked(View btn, View root) {
                finish();
            }

            @Override
            public void onRightClicked(View btn, View root) {
            }

            @Override
            public void onRight2Clicked(View btn, View root) {
            }
        });
    }
}
