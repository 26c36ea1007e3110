/*
 * A bottom-docked overlay holding share buttons and a dismiss button. It has no timeout, so it
 * stays until dismiss() is called. The Builder creates the dialog at once and wires each button to
 * a listener that receives the dialog itself, which lets a handler dismiss it. create() returns
 * that same instance, so setters called after create() still take effect.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.mideza.lock.R;

/** Overlay dialog of the lock's share button: QQ, QZone, WeChat, Moments and a dismiss button. */
public class LockedShareDialog extends AbsLockScreenOverlay {

    private final View mContent;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

    public LockedShareDialog(Context context) {
        super(context);
        // Inflating with a null parent ignores the root's layout size, so the window's size comes
        // from mParams instead.
        mContent = LayoutInflater.from(context).inflate(R.layout.locked_share_dialog, null);
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.type = OVERLAY_TYPE;
        // Keeps the display awake while the dialog is shown. Without FLAG_NOT_FOCUSABLE the window
        // takes focus and key input.
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mParams.gravity = Gravity.BOTTOM;
        mParams.setTitle("LockedShareDialog");
    }

    @Override
    protected int getTimeoutDuration() {
        // Not positive, so show() never schedules a timed removal.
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

    public interface IOnClickListener {
        void onClick(LockedShareDialog dialog);
    }

    public static class Builder {
        private final LockedShareDialog mDialog;

        public Builder(Context context) {
            mDialog = new LockedShareDialog(context);
        }

        /**
         * Replaces any click listener set earlier on the same button. The listener must not be
         * null, because the click handler calls it without a check.
         */
        private Builder setButton(int id, final IOnClickListener listener) {
            mDialog.mContent.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(mDialog);
                }
            });
            // Returning the builder lets the setters be chained before create().
            return this;
        }

        public Builder setQQButton(IOnClickListener listener) {
            return setButton(R.id.share_qq, listener);
        }

        public Builder setQQZoneButton(IOnClickListener listener) {
            return setButton(R.id.share_qzone, listener);
        }

        public Builder setWeiXinButton(IOnClickListener listener) {
            return setButton(R.id.share_weixin, listener);
        }

        public Builder setWeiXinFriendButton(IOnClickListener listener) {
            return setButton(R.id.share_weixin_friend, listener);
        }

        public Builder setDisMissButton(IOnClickListener listener) {
            return setButton(R.id.share_dismiss, listener);
        }

        public LockedShareDialog create() {
            return mDialog;
        }
    }
}
