/*
 * Wraps one AppDialog made in the constructor. Each setter changes that dialog at once and returns
 * the builder for chaining, and create hands back that same instance, so calling it twice gives
 * one dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Chained set-up of an AppDialog.
 */
public final class DialogBuilder {
    private final Context context;
    private final AppDialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
        dialog = new AppDialog(context);
    }

    public DialogBuilder setTitle(int titleId) {
        dialog.setTitle(titleId);
        return this;
    }

    /** The view with the given spacing (px) on each side. */
    public DialogBuilder setView(View view, int spacing) {
        dialog.setView(view, spacing, spacing, spacing, spacing);
        return this;
    }

    /** False: the Back key does not close the dialog. */
    public DialogBuilder setBackButtonClickable(boolean clickable) {
        dialog.setCancelable(clickable);
        return this;
    }

    /**
     * The label is resolved through the builder's context, and the listener runs when the positive
     * button is tapped.
     */
    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(textId), listener);
        return this;
    }

    public AppDialog create() {
        return dialog;
    }
}
