/*
 * Returns the shared SimpleScreenView for every type. Type 0 also refreshes it first, and other
 * values return it as it is.
 */
package unnamed;

import android.content.Context;

public final class ScreenFactory {
    public static ScreenView createScreen(Context context, int type) {
        ScreenView screenView = SimpleScreenView.getInstance(context);
        switch (type) {
            case 0:
                screenView.refresh();
                break;
            default:
                break;
        }
        return screenView;
    }
}
