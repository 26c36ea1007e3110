/*
 * Builds a general-purpose dialog with the dialog style from one fixed layout. The constructor
 * looks up the title, message, content area, three buttons, list containers and scroll view, so
 * every later setter just writes to those views. After construction, callers pick what the dialog
 * shows: message text, a custom view through addView, a tap list through setItems, a single-choice
 * list through setSingleChoiceItems, or a progress panel that enableMsgProgressBar inflates from a
 * ViewStub. Buttons are addressed by the ID_BTN_* constants, which are the layout's own button
 * ids. Touching outside the dialog never closes it.
 */
package com.mideza.lock.components;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mideza.lock.R;

public class DialogFactory extends Dialog {
    public Context mContext;
    public LayoutInflater mInflater;

    // 布局控件
    public LinearLayout mListItem;
    /**
     * Replaced on each setItems or setSingleChoiceItems call, so it holds whichever list was
     * filled last.
     */
    private ArrayAdapter adapter;
    
    public LinearLayout mDialog_title_bar;//  dialog_title_bar
    /**
     * Same view as mListItem; the constructor looks both up from dialog_list_item.
     */
    public LinearLayout mDialog_list_item;//  dialog_list_item
    public LinearLayout mDialog_single_list_item;//  dialog_single_list_item

    public TextView mTitle;
    public TextView mMsg;
    public LinearLayout mContents;
    /**
     * Inflated with no parent in the constructor; addDivider inflates its own separate copy
     * instead of using this view.
     */
    public View mDivider;
    public Button mBtnOK;
    public Button mBtnCancel;
    public Button mBtnDefault;
    public LinearLayout mBtnsBar;
    public LinearLayout mContent;

    private ListView listView;
    /**
     * Null until setSingleChoiceItems runs. Once it is set, getCheckedItemPosition, getListView
     * and getOnlyListView use it instead of the plain list.
     */
    private ListView singleChoiceListView;
    
    public ImageView mTitleIcon;
    public ScrollView mScrollView;



    /**
     * These are the layout ids of the left, middle and right buttons. Every setButton* method
     * switches on them and ignores any other id.
     */
    public static final int ID_BTN_OK = R.id.btn_left;
    public static final int ID_BTN_CANCEL = R.id.btn_middle;
    public static final int ID_BTN_DEFAULT = R.id.btn_right;

    
    /**
     * This field and the three progress views below stay null until enableMsgProgressBar inflates
     * the stub that holds them.
     */
    public TextView mProgressPercent;//  进度百分比

    public ProgressBar mProgress;
	public TextView mTickText;//正在清理
	public TextView mFraction;//  cleanedCount 已清理
    
    /**
     * The single-choice list wins once setSingleChoiceItems has set it up; otherwise the plain list
     * is read.
     */
    public int getCheckedItemPosition() {
        if (singleChoiceListView != null)
            return singleChoiceListView.getCheckedItemPosition();
        else
            return listView.getCheckedItemPosition();
    }

    /**
     * Same precedence as getCheckedItemPosition: once setSingleChoiceItems has run, the plain list
     * is never returned.
     */
    public ListView getListView() {
        return singleChoiceListView != null ? singleChoiceListView : listView;
    }
    /** 如果对话框只有和listview, 设置这个可以去掉间距
     * @return */
    public ListView getOnlyListView() {
        mContents.setVisibility(View.GONE);
        ListView listView;
        // Uses the single-choice list if setSingleChoiceItems has run, otherwise the plain list
        // found in the constructor. The matching container is made visible here, so a caller can
        // fill the returned list itself without calling setItems first.
        if (singleChoiceListView != null) {
            listView = singleChoiceListView;
            mDialog_single_list_item.setVisibility(View.VISIBLE);
        } else {
            mDialog_list_item.setVisibility(View.VISIBLE);
            listView = this.listView;
        }
        return listView;
    }

    /**
     * Needs enableMsgProgressBar to have run first, because mProgress is null until then.
     */
    public void setProgress(int value) {
        mProgress.setProgress(value);
    }
    

	/**
	 * Updates all four progress views together. The percent label is value plus a percent sign, so
	 * 42 shows "42%". Like the one-argument form, it needs enableMsgProgressBar first.
	 */
	public void setProgress(int value, String tickText, String fraction) {
		mProgress.setProgress(value);
		mTickText.setText(tickText);
		mProgressPercent.setText(value+"%");
		mFraction.setText(fraction);
	}

	/**
	 * Hides the scroll view that holds the message and content, shows the single-list container,
	 * and binds the items through a new adapter. Calling it again replaces the adapter on the same
	 * ListView.
	 */
	public void setSingleChoiceItems(String[] items, int checkedItem, AdapterView.OnItemClickListener onItemClick) {
        mScrollView.setVisibility(View.GONE);
        mDialog_single_list_item.setVisibility(View.VISIBLE);
        singleChoiceListView = (ListView) findViewById(R.id.single_listview);
        adapter = new ArrayAdapter(mContext, R.layout.dialog_single_choice_item_layout, items);
        singleChoiceListView.setAdapter(adapter);
        singleChoiceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A null listener leaves any earlier listener in place rather than clearing it.
        if (onItemClick != null) {
            singleChoiceListView.setOnItemClickListener(onItemClick);
        }
        // A negative checkedItem leaves nothing checked. For example, -1 skips this step and 2
        // checks the third item.
        if (checkedItem >= 0) {
            singleChoiceListView.setItemChecked(checkedItem, true);
        }
    }

    /**
     * setContentView must come first, because every findViewById below searches the dialog's
     * content. The list adapters and progress views are filled later by their own methods.
     */
    public DialogFactory(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_factory_layout);
        mContext = context;
        mInflater = this.getLayoutInflater();
        mTitle = (TextView) findViewById(R.id.dialog_factory_title);
        mMsg = (TextView) findViewById(R.id.dialog_factory_msg);
        mContents = (LinearLayout) findViewById(R.id.dialog_factory_content);
        mBtnOK = (Button) findViewById(R.id.btn_left);
        mBtnCancel = (Button) findViewById(R.id.btn_middle);
        mBtnDefault = (Button) findViewById(R.id.btn_right);
        mDivider = mInflater.inflate(R.layout.divider_layout, null);
        mBtnsBar = (LinearLayout) findViewById(R.id.btns_bar);
        
        // Found here so that getCheckedItemPosition and getListView have a list even before
        // setItems runs.
        listView = (ListView) findViewById(R.id.listview);
        
		mDialog_list_item = (LinearLayout) findViewById(R.id.dialog_list_item);
        mDialog_title_bar = (LinearLayout) findViewById(R.id.dialog_title_bar);
        mContent = (LinearLayout) findViewById(R.id.dialog_content);
        mListItem = (LinearLayout) findViewById(R.id.dialog_list_item);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mDialog_single_list_item = (LinearLayout) findViewById(R.id.dialog_single_list_item);


        
        // Only outside touches are blocked; the back key still cancels through Dialog's default
        // cancelable setting.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * A titleResId of 0 or less skips setTitle, so the title text from the layout stays.
     */
    public DialogFactory(Context context, int titleResId) {
        this(context);
        if (titleResId > 0) {
            setTitle(titleResId);
        }
    }

    /**
     * Each id is applied only when it is positive, so passing 0 for either one keeps that view's
     * layout text.
     */
    public DialogFactory(Context context, int titleResId, int msgResId) {
        this(context);
        if (titleResId > 0) {
            setTitle(titleResId);
        }
        if (msgResId > 0) {
            setMsg(msgResId);
        }
    }

    /** 只显示一个按钮, 文字为 okText */
    public DialogFactory(Context context, int titleResId, String okText) {
        this(context);
        if (titleResId > 0) {
            setTitle(titleResId);
        }
        // Hides only the middle button. The right button keeps its layout visibility, and the left
        // button shows okText.
        mBtnCancel.setVisibility(View.GONE);
        mBtnOK.setText(okText);
    }

    /** title 为 null 时隐藏标题栏 */
    public DialogFactory(Context context, CharSequence title) {
        this(context);
        if (title != null) {
            setTitle(title);
        } else {
            mDialog_title_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the single-title constructor, a null title here is passed to setTitle and does not
     * hide the title bar.
     */
    public DialogFactory(Context context, CharSequence title, CharSequence msg) {
        this(context);
        setTitle(title);
        setMsg(msg);
    }

    /**
     * Inflates the progress stub into the dialog and binds the four progress views. A ViewStub
     * inflates only once and then leaves the hierarchy, so call this once per dialog and before
     * either setProgress.
     */
    public void enableMsgProgressBar() {
        View progressBarView = ((ViewStub) findViewById(R.id.dialog_factory_progressbar)).inflate();
        mProgress = (ProgressBar) progressBarView.findViewById(R.id.progress1);
        mTickText = (TextView) progressBarView.findViewById(R.id.isCleaning);
        mProgressPercent = (TextView) progressBarView.findViewById(R.id.progressPercent);
        mFraction = (TextView) progressBarView.findViewById(R.id.cleanedCount);
    }

    public void hideMsgView() {
        mMsg.setVisibility(View.GONE);
    }

    /**
     * Inflates with a null root, so the resource's root layout_* attributes are not applied. All
     * earlier content of mContents is removed first, including dividers from addDivider.
     */
    public View addView(int layoutResId) {
        View view = mInflater.inflate(layoutResId, null);
        mContents.removeAllViews();
        mContents.addView(view);
        return view;
    }

    public void addView(View view) {
        mContents.removeAllViews();
        mContents.addView(view);
    }

    /**
     * Appends to mContents. Because a parent is passed, inflate returns mContents itself, not the
     * divider.
     */
    public View addDivider() {
        return mInflater.inflate(R.layout.divider_layout, mContents);
    }

    /**
     * Only the three buttons are hidden; the mBtnsBar container keeps its visibility.
     */
    public void setAllButtonGone() {
        mBtnOK.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnDefault.setVisibility(View.GONE);
    }

    /**
     * Ids other than the three ID_BTN_* constants are ignored. Showing the right button also turns
     * the middle button's text white.
     */
    public void setButtonVisibility(int id, boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        switch (id) {
        case ID_BTN_OK:
            mBtnOK.setVisibility(v);
            break;
        case ID_BTN_CANCEL:
            mBtnCancel.setVisibility(v);
            break;
        case ID_BTN_DEFAULT:
            mBtnDefault.setVisibility(v);
            if (v == View.VISIBLE) {
                mBtnCancel.setTextColor(Color.parseColor("#ffffff"));
            }
            break;
        }
    }

    /**
     * An unknown id falls through the switch and changes nothing; the CharSequence, colour and
     * listener versions below work the same way.
     */
    public void setButtonText(int id, int textResId) {
        switch (id) {
        case ID_BTN_OK:
            mBtnOK.setText(textResId);
            break;
        case ID_BTN_CANCEL:
            mBtnCancel.setText(textResId);
            break;
        case ID_BTN_DEFAULT:
            mBtnDefault.setText(textResId);
            break;
        }
    }

    public void setButtonText(int id, CharSequence text) {
        switch (id) {
        case ID_BTN_OK:
            mBtnOK.setText(text);
            break;
        case ID_BTN_CANCEL:
            mBtnCancel.setText(text);
            break;
        case ID_BTN_DEFAULT:
            mBtnDefault.setText(text);
            break;
        }
    }

    /**
     * color is a packed ARGB int, not a colour resource id. setBackgroundColor replaces the
     * button's background drawable with a plain colour.
     */
    public void setButtonColor(int id, int color) {
        switch (id) {
        case ID_BTN_OK:
            mBtnOK.setBackgroundColor(color);
            break;
        case ID_BTN_CANCEL:
            mBtnCancel.setBackgroundColor(color);
            break;
        case ID_BTN_DEFAULT:
            mBtnDefault.setBackgroundColor(color);
            break;
        }
    }

    /**
     * Nothing in this class dismisses the dialog on a button click, so the listener must call
     * dismiss itself if the dialog should close.
     */
    public void setButtonOnClickListener(int id, View.OnClickListener l) {
        switch (id) {
        case ID_BTN_OK:
            mBtnOK.setOnClickListener(l);
            break;
        case ID_BTN_CANCEL:
            mBtnCancel.setOnClickListener(l);
            break;
        case ID_BTN_DEFAULT:
            mBtnDefault.setOnClickListener(l);
            break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Sets a fixed height on the direct parent of mContents, so longer content has to fit or
     * scroll within that space. height is in pixels, or a LayoutParams constant such as
     * MATCH_PARENT, and the parent must already have layout params.
     */
    public void setContentHeight(int height) {
        View contentscrollview = (View) mContents.getParent();
        ViewGroup.LayoutParams lp = contentscrollview.getLayoutParams();
        lp.height = height;
        contentscrollview.setLayoutParams(lp);
    }

    /**
     * Writes to the layout's title TextView rather than the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int titleResId) {
        mTitle.setText(titleResId);
    }

    public void setMsg(CharSequence msg) {
        mMsg.setText(msg);
    }

    public void setMsg(int msgResId) {
        mMsg.setText(msgResId);
    }

    /**
     * Places the icon before the title text at its intrinsic size; passing 0 removes it.
     */
    public void setTitleIcon(int iconResId) {
        mTitle.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
    }

    public void setTitleIcon(Drawable icon) {
        mTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * 用字符串数组资源填充列表, 列表项布局:dialog_universal_dialog_list_item_layout
     */
    public void setItems(int resId, AdapterView.OnItemClickListener listener) {
        // getStringArray throws Resources.NotFoundException if resId is not a string-array
        // resource.
        Resources resources = mContent.getResources();
        String[] itemStrings = resources.getStringArray(resId);
        // Hides the content area and shows the list container. The ListView found below is the
        // same one the constructor looked up.
        mContent.setVisibility(View.GONE);
        mListItem.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new ArrayAdapter<String>(mContext, R.layout.dialog_universal_dialog_list_item_layout, itemStrings);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);

    }
    /**
     * Same as the resource version but takes the strings directly. The listener replaces any
     * earlier one, and null clears it.
     */
    public void setItems(String[] items, AdapterView.OnItemClickListener listener) {
        mContent.setVisibility(View.GONE);
        mListItem.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new ArrayAdapter<String>(mContext, R.layout.dialog_universal_dialog_list_item_layout, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }
}
