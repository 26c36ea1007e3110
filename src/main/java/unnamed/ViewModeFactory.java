/*
 * Maps a mode type to a lock view mode. Type 1 gives the shared PatternUnlockView, type 0 a new
 * NoneLockViewMode on every call, and any other value null, which callers must handle.
 */
package unnamed;

import android.content.Context;

public final class ViewModeFactory {
    public static LockViewMode create(Context context, int type) {
        LockViewMode viewMode = null;
        switch (type) {
            case 1:
                viewMode = PatternUnlockView.getInstance(context);
                break;
            case 0:
                viewMode = new NoneLockViewMode(context);
                break;
            default:
                break;
        }
        return viewMode;
    }
}
