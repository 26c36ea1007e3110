/*
 * Shows an update prompt from its own layout: a title, a size line, a version line, a list and
 * buttons at the left, middle and right. init binds every view right after setContentView. The
 * button helpers take a button's layout id, so callers pass R.id.btn_left, btn_middle or
 * btn_right. Touching outside does not close the dialog.
 */
package com.mideza.lock.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mideza.lock.R;

public class DialogFactoryUpdate extends Dialog {
    private Context context;
    // 布局控件

    private TextView mTitle;
    public Button mBtnOK;
    private TextView mSize;
    public Button mBtnCancel;
    public Button mBtnDefault;
    private ListView lv;
    private TextView mVersion;

    /**
     * init must run after setContentView so its findViewById calls find this layout's views.
     */
    public DialogFactoryUpdate(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_factory_update_layout);
        this.context = context;
        init();
    }

    private void init() {
        mTitle = (TextView) findViewById(R.id.dialog_factory_title);
        mSize = (TextView) findViewById(R.id.dialog_factory_size);
        mVersion = (TextView) findViewById(R.id.dialog_factory_version);
        lv = (ListView) findViewById(R.id.lv);
        mBtnOK = (Button) findViewById(R.id.btn_left);
        mBtnCancel = (Button) findViewById(R.id.btn_middle);
        mBtnDefault = (Button) findViewById(R.id.btn_right);
        this.setCanceledOnTouchOutside(false);
    }

    public void setAllButtonGone() {
        mBtnOK.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnDefault.setVisibility(View.GONE);
    }

    /**
     * Unlike the DialogFactory version, showing the right button changes no other button. Any
     * other id is ignored.
     */
    public void setButtonVisibility(int id, boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        switch (id) {
        case R.id.btn_left:
            mBtnOK.setVisibility(v);
            break;
        case R.id.btn_middle:
            mBtnCancel.setVisibility(v);
            break;
        case R.id.btn_right:
            mBtnDefault.setVisibility(v);
            break;
        }
    }

    /**
     * Ids other than the three button ids change nothing; the CharSequence overload below uses the
     * same mapping.
     */
    public void setButtonText(int id, int textResId) {
        switch (id) {
        case R.id.btn_left:
            mBtnOK.setText(textResId);
            break;
        case R.id.btn_middle:
            mBtnCancel.setText(textResId);
            break;
        case R.id.btn_right:
            mBtnDefault.setText(textResId);
            break;
        }
    }

    public void setButtonText(int id, CharSequence text) {
        switch (id) {
        case R.id.btn_left:
            mBtnOK.setText(text);
            break;
        case R.id.btn_middle:
            mBtnCancel.setText(text);
            break;
        case R.id.btn_right:
            mBtnDefault.setText(text);
            break;
        }
    }

    /**
     * Each call replaces the button's earlier listener. Nothing here dismisses the dialog on a
     * click, so the listener must call dismiss if the dialog should close.
     */
    public void setButtonOnClickListener(int id, View.OnClickListener l) {
        switch (id) {
        case R.id.btn_left:
            mBtnOK.setOnClickListener(l);
            break;
        case R.id.btn_middle:
            mBtnCancel.setOnClickListener(l);
            break;
        case R.id.btn_right:
            mBtnDefault.setOnClickListener(l);
            break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * init has already looked up lv, so this lookup runs only if that one found nothing. The list
     * is returned without an adapter, which the caller must supply.
     */
    public ListView getListView() {
        if (this.lv != null) {
            return this.lv;
        } else {
            this.lv = (ListView) findViewById(R.id.lv);
            return this.lv;
        }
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
     * The size and version lines each take either a string resource id or direct text.
     */
    public void setSizeTitle(int msgResId) {
        mSize.setText(msgResId);
    }

    public void setSizeTitle(CharSequence title) {
        mSize.setText(title);
    }
    public void setVersionTitle(int versionResId) {
        mVersion.setText(versionResId);
    }

    public void setVersionTitle(CharSequence title) {
        mVersion.setText(title);
    }
}
