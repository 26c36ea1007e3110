/*
 * One overlay per process, built on the application context, with a single inflated notice view
 * and one set of window params reused on every show. show(first) sets that view's text before
 * calling the inherited show().
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.components.AbsLockScreenOverlay;

/** A short floating notice that the lock is on: show(true) the first time, show(false) again. */
public final class FloatNoticeWindow extends AbsLockScreenOverlay {
    private static FloatNoticeWindow instance;
    private final View content;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

    private FloatNoticeWindow(Context context) {
        super(context);
        content = LayoutInflater.from(context).inflate(R.layout.locked_toast, null);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = OVERLAY_TYPE;
        // Not focusable and not touchable, so keys and touches go to the windows beneath while the
        // notice is up.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // Sits at the top, centred horizontally, and sized to its text.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.setTitle("FloatNoticeWindow");
    }

    public static synchronized FloatNoticeWindow getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding on to an activity.
            instance = new FloatNoticeWindow(context.getApplicationContext());
        }
        return instance;
    }

    public void show(boolean first) {
        ((TextView) content.findViewById(R.id.locked_toast_text))
                .setText(first ? R.string.float_notice_first : R.string.float_notice_again);
        show();
    }

    @Override
    protected int getTimeoutDuration() {
        return 3000;
    }

    @Override
    protected View getContentView() {
        return content;
    }

    @Override
    protected WindowManager.LayoutParams getlayoutParams() {
        return params;
    }
}
