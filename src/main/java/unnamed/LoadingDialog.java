/*
 * A titleless dialog in the pdDialog style that shows custom_dialog and lets callers replace its
 * message text. The constructor runs the overridden setContentView before it looks up messageView.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.mideza.lock.R;

public final class LoadingDialog extends Dialog {

    private int layoutId = R.layout.custom_dialog;
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.pdDialog);
        setContentView(layoutId);
        this.messageView = ((TextView) findViewById(R.id.tv_msg));
    }

    public final void setMessage(String message) {
        this.messageView.setText(message);
    }

    @Override
    public final void setContentView(int layoutId) {
        // Android requires window features to be requested before content is set, so this must
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(layoutId);
    }

}
