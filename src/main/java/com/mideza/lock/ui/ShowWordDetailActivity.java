/*
 * Lets the user submit a sentence they wrote themselves. The submit area checks that the text is
 * non-empty and the network available. It then sends the sentence with SentenceTask when a login
 * token is stored, or opens PointDetailActivity for login with request code 1117. On return,
 * onActivityResult opens SentenceConfigActivity if a token now exists. The typed sentence is not
 * sent after that login.
 */
package com.mideza.lock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;

import unnamed.DeviceUtils;
import unnamed.PrefsProvider;
import unnamed.SentenceCallback;
import unnamed.SentenceTask;
import unnamed.ToastUtils;

public class ShowWordDetailActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView uploadMottoText;
    private RelativeLayout uploadMottoLayout;
    private EditText mottoEdit;
    /**
     * Read again from preferences on each submit click.
     */
    private String userToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_word_detial_layout);
        backLayout = (RelativeLayout) findViewById(R.id.show_word_detail_back_layout);
        uploadMottoText = (TextView) findViewById(R.id.upload_motto);
        uploadMottoLayout = (RelativeLayout) findViewById(R.id.upload_motto_layout);
        mottoEdit = (EditText) findViewById(R.id.edit_text);
        backLayout.setOnClickListener(this);
        uploadMottoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.show_word_detail_back_layout:
                finish();
                break;
            case R.id.upload_motto_layout:
                // Checks run in order: empty text shows a toast, no network shows a toast, and a
                // missing token opens the login page. Each stops the submit.
                String content = mottoEdit.getText().toString();
                if(TextUtils.isEmpty(content)) {
                    ToastUtils.show("请填写自己的配句~");
                    return;
                }
                if (!DeviceUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(getString(R.string.network_is_not_available));
                    return;
                }
                userToken = PrefsProvider.getAppPrefs().getQqLoginToken();
                if(TextUtils.isEmpty(userToken)){
                    Intent intent = new Intent(this,PointDetailActivity.class);
                    intent.putExtra("QQ_LOGIN", true);
                    // The request code 1117 is the one onActivityResult matches.
                    startActivityForResult(intent, 1117);
                } else {
                    // On success, the page toasts and closes. On failure, it only toasts, so the
                    // typed text stays for another try.
                    SentenceTask task = new SentenceTask(content, new SentenceCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.show("投稿成功，正在审核中~");
                            finish();
                        }

                        @Override
                        public void onFailed() {
                            ToastUtils.show("投稿失败~");
                        }
                    });
                    // The task runs with the argument 16.
                    task.execute(16);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. Only the request code and the stored token, read again
        // after the login page, decide whether the sentence config page opens.
        if(requestCode == 1117 && !TextUtils.isEmpty(PrefsProvider.getAppPrefs().getQqLoginToken())) {
            startActivity(new Intent(this, SentenceConfigActivity.class));
        }
    }
}
