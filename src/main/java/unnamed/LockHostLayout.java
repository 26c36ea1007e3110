/*
 * Frame container for the lock window that consumes every key-down event, so no key press reaches
 * the views inside. Key-up and other actions go through the normal dispatch.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * 锁屏宿主布局
 */
final class LockHostLayout extends FrameLayout {

    /** 外部类 */
    final LockScreenManager manager;

    public LockHostLayout(final LockScreenManager manager, Context context) {
        super(context, null);
        this.manager = manager;
    }

    /** 拦截所有按下事件 */
    @Override
    public final boolean dispatchKeyEvent(final KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.dispatchKeyEvent(e);
    }
}
