/*
 * Only code in the same package can construct it, because the constructor is package-private.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog DialogBuilder makes: a title, one view and a positive button.
 */
public final class AppDialog extends AlertDialog {

    AppDialog(Context context) {
        super(context);
    }
}
