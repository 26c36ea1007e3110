package com.mideza.lock.torvilin;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mideza.lock.R;
import com.mideza.lock.components.TitleBar;
import com.mideza.lock.components.TitleBar.TitleClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.RedPacketDao;
import unnamed.RedPacketInfo;

/**
 * The red packets the helper opened, newest first: sender, amount and time.
 */
public class TorviLinDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torvilin_details);
        List<String> rows = new ArrayList<String>();
        for (RedPacketInfo info : new RedPacketDao(getApplicationContext()).queryAll()) {
            rows.add(getString(R.string.red_packet_row, info.sender, info.money,
                    DateFormat.format("yyyy-MM-dd HH:mm", info.time)));
        }
        ListView list = (ListView) findViewById(R.id.lv_red_packets);
        list.setEmptyView(findViewById(R.id.tv_red_packets_empty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        ((TitleBar) findViewById(R.id.title_red_details)).setOnTitleClickListener(new TitleClickListener() {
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
