/*
 * Calls reload on its FontListFragment for each broadcast it receives, so the grid rescans the
 * font folder. The fragment registers it only while resumed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FontDownloadReceiver extends BroadcastReceiver {

    final FontListFragment fragment;

    FontDownloadReceiver(FontListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.logErrorText("Rowan", "DownFontFinish--");
        fragment.reload();
    }
}
