/*
 * Shows a login prompt from its own layout: a title, a size line, a content line and two login
 * image buttons, all looked up by init right after setContentView. Callers set the texts and
 * attach click handlers to the images, and touching outside does not close the dialog.
 */
package com.mideza.lock.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mideza.lock.R;

public class DialogFactoryLogin extends Dialog {
    private Context context;
    // 布局控件

    private TextView mTitle;
    public ImageView mQQLogin;
    public ImageView mWeixinLogin;
    private TextView mSize;
    private TextView mContent;
    private ListView lv;

    /**
     * init must follow setContentView, because its lookups search that layout.
     */
    public DialogFactoryLogin(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_factory_login_layout);
        this.context = context;
        init();
    }

    private void init() {
        mTitle = (TextView) findViewById(R.id.dialog_factory_title);
        mSize = (TextView) findViewById(R.id.dialog_factory_size);
        mContent = (TextView) findViewById(R.id.dialog_factory_content);
        lv = (ListView) findViewById(R.id.lv);
        mQQLogin = (ImageView) findViewById(R.id.qq_login_image);
        mWeixinLogin = (ImageView) findViewById(R.id.weixin_login_image);

        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Takes the image views' layout ids; any other id is ignored. Nothing here dismisses the
     * dialog, so the listener must do that.
     */
    public void setButtonOnClickListener(int id, View.OnClickListener l) {
         switch (id) {
         case R.id.qq_login_image:
        	 mQQLogin.setOnClickListener(l);
             break;
         case R.id.weixin_login_image:
        	 mWeixinLogin.setOnClickListener(l);
             break;
         }
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int titleResId) {
        mTitle.setText(titleResId);
    }

    /**
     * The size and content lines each accept either a string resource id or direct text.
     */
    public void setSizeTitle(int msgResId) {
        mSize.setText(msgResId);
    }

    public void setSizeTitle(CharSequence title) {
        mSize.setText(title);
    }

    public void setContentTitle(String content) {
        mContent.setText(content);
    }
    public void setContentTitle(int contentResId) {
        mContent.setText(contentResId);
    }
}
