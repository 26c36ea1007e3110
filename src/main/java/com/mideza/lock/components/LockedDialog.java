/*
 * Builds a centered, wrap-content lock screen overlay dialog with a title, a message, okay and
 * cancel buttons, and an optional single-choice list. LockedDialog supplies its content view, its
 * window parameters and a timeout of -1 to AbsLockScreenOverlay. Builder creates the dialog in its
 * constructor, and each setter writes straight into the DialogView's child views, so setters can
 * run in any order and create only hands back that same instance. Button clicks go through view
 * listeners owned by the Builder to the IOnClickListener given for that button, which receives the
 * dialog.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mideza.lock.R;

public class LockedDialog extends AbsLockScreenOverlay {

    private WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    DialogView mContent;

    public LockedDialog(Context context) {
        super(context);
        mContent = new DialogView(context);

        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        // OVERLAY_TYPE comes from AbsLockScreenOverlay. The assignment below overwrites the flags
        // field, so FLAG_KEEP_SCREEN_ON is the only flag set.
        mParams.type = OVERLAY_TYPE;
        mParams.setTitle("LockedDialog");
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mParams.gravity = Gravity.CENTER;
    }

    @Override
    protected int getTimeoutDuration() {
        return -1;
    }

    @Override
    protected View getContentView() {
        return mContent;
    }

    @Override
    protected WindowManager.LayoutParams getlayoutParams() {
        return mParams;
    }

    /**
     * Receives the dialog whose button was clicked, so a handler can act on it without keeping its
     * own reference.
     */
    public interface IOnClickListener {
        void onClick(LockedDialog dialog);
    }

    static class DialogView extends LinearLayout {

        TextView mMessage;
        TextView mTitle;
        Button mBtnOkay;
        Button mBtnCancel;
        LinearLayout mSingleListContent;
        ListView mSingleList;
        ArrayAdapter mSingleListAdapter;

        protected DialogView(Context context) {
            this(context, null);
        }

        protected DialogView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initUiLayout(context);
        }

        /**
         * Inflates dialog_style into this layout and caches its children. The Builder uses these
         * fields directly, so each id must exist in that layout or the matching setter fails on a
         * null view.
         */
        private void initUiLayout(Context context) {
            LayoutInflater.from(context).inflate(R.layout.dialog_style, this);
            mMessage = (TextView) findViewById(R.id.tool_bar_dialog_description);
            mTitle = (TextView) findViewById(R.id.dialog_factory_title);
            mBtnOkay = (Button) findViewById(R.id.confirm);
            mBtnCancel = (Button) findViewById(R.id.cancel);
            mSingleListContent = (LinearLayout) findViewById(R.id.dialog_single_list_item);
            mSingleList = (ListView) findViewById(R.id.single_listview);
        }

    }

    public static class Builder {

        private View.OnClickListener mBtnOkayListener;
        private View.OnClickListener mBtnCancelListener;
        private Context mContext;
        LockedDialog mDialog;
        IOnClickListener mBtnOkayDialogListener;
        IOnClickListener mBtnCancelDialogListener;

        public Builder(Context context) {
            mContext = context;
            // Both view listeners read mBtnOkayDialogListener or mBtnCancelDialogListener at click
            // time. If that handler is null, clicking the button does nothing.
            mBtnOkayListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mBtnOkayDialogListener != null) {
                        mBtnOkayDialogListener.onClick(mDialog);
                    }
                }
            };

            mBtnCancelListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mBtnCancelDialogListener != null) {
                        mBtnCancelDialogListener.onClick(mDialog);
                    }
                }
            };
            mDialog = new LockedDialog(mContext);

        }

        public Builder setContent(String content) {
            mDialog.mContent.mMessage.setText(content);
            return this;
        }

        public Builder setOkayButton(String content,
                IOnClickListener onClickListener) {
            mDialog.mContent.mBtnOkay.setText(content);
            mBtnOkayDialogListener = onClickListener;
            mDialog.mContent.mBtnOkay.setOnClickListener(mBtnOkayListener);
            return this;
        }

        public Builder setCancelButton(String content,
                IOnClickListener onClickListener) {
            mDialog.mContent.mBtnCancel.setText(content);
            mBtnCancelDialogListener = onClickListener;
            mDialog.mContent.mBtnCancel.setOnClickListener(mBtnCancelListener);
            return this;
        }
        public Builder setTitle(String content) {
            mDialog.mContent.mTitle.setText(content);
            return this;
        }
        /**
         * Returns void, so it ends a builder chain. It shows the list container and hides the
         * message. A negative checkedItem leaves every item unchecked, and a null listener leaves
         * any earlier item listener in place.
         */
        public void setSingleChoiceItems(String[] items, int checkedItem,
                final AdapterView.OnItemClickListener listener) {
            mDialog.mContent.mSingleListContent.setVisibility(View.VISIBLE);
            mDialog.mContent.mMessage.setVisibility(View.GONE);
            mDialog.mContent.mSingleListAdapter = new ArrayAdapter(mContext,
                    R.layout.single_choice_item, items);
            mDialog.mContent.mSingleList.setAdapter(mDialog.mContent.mSingleListAdapter);
            mDialog.mContent.mSingleList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (listener != null) {
                mDialog.mContent.mSingleList.setOnItemClickListener(listener);
            }
            if (checkedItem >= 0) {
                mDialog.mContent.mSingleList.setItemChecked(checkedItem, true);
            }
        }


        /**
         * Returns the instance made in the constructor, so calling it twice yields the same
         * dialog.
         */
        public LockedDialog create() {
            return mDialog;
        }

    }

}
