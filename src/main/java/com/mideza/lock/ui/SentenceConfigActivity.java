/*
 * Shows the sentence array in a list, saves the tapped sentence's text to the app prefs and closes
 * the page. Two buttons open the pages for writing a sentence and for choosing its font. The title
 * bar's left button also closes the page; its right buttons do nothing.
 */
package com.mideza.lock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;
import com.mideza.lock.components.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.PrefsProvider;
import unnamed.SentenceAdapter;

/**
 * Lists the lock-screen sentences; the one tapped becomes the lock sentence. Another row leads to
 * ShowWordDetailActivity to submit one's own, and one to FontManagerActivity for the sentence's font.
 */
public class SentenceConfigActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ArrayList<String> sentences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sentence_config_layout);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that the
        // adapter and onItemClick share.
        sentences = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.lock_sentences)));
        ListView list = (ListView) findViewById(R.id.sentence_list);
        list.setAdapter(new SentenceAdapter(this, sentences));
        list.setOnItemClickListener(this);
        findViewById(R.id.write_own_sentence).setOnClickListener(this);
        findViewById(R.id.sentence_font).setOnClickListener(this);
        ((TitleBar) findViewById(R.id.title_sentence_config)).setOnTitleClickListener(new TitleBar.TitleClickListener() {
            public void onLeftClicked(View v, View titleBar) {
                finish();
            }

            public void onRightClicked(View v, View titleBar) {
            }

            public void onRight2Clicked(View v, View titleBar) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into sentences because this list has no header rows; the sentence
        // text is stored, not its index.
        PrefsProvider.getAppPrefs().setSentenceFollow(sentences.get(position));
        finish();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the two ids below are handled here.
        super.onClick(v);
        if (v.getId() == R.id.write_own_sentence) {
            startActivity(new Intent(this, ShowWordDetailActivity.class));
        } else if (v.getId() == R.id.sentence_font) {
            startActivity(new Intent(this, FontManagerActivity.class));
        }
    }
}
