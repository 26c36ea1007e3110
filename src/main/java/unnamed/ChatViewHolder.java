/*
 * Holds one chat row's views; ChatAdapter sets only the fields for that row's side.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

final class ChatViewHolder {

    ProgressBar progressBar;
    TextView serverText;
    TextView localText;
    final ChatAdapter adapter;

    ChatViewHolder(ChatAdapter adapter) {
        this.adapter = adapter;
    }
}
