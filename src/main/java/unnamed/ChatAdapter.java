/*
 * Shows a list of HelperMessage entries as chat rows, inflating a left-side layout when fromServer
 * is true and a right-side one otherwise. Each call builds a ChatViewHolder, fills only the views
 * of that side, and stores it in the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mideza.lock.R;

import java.util.ArrayList;

public final class ChatAdapter extends BaseAdapter {

    ArrayList<HelperMessage> messages;
    /**
     * Overwritten in every getView call, so it holds the fromServer value of the row built most
     * recently, not of any particular position.
     */
    boolean isServerMessage;
    private LayoutInflater inflater;

    public ChatAdapter(Context context, ArrayList<HelperMessage> messages) {
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * Ids are positions, so an item's id changes when entries are inserted before it.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored and a new row is inflated every time. Rows use one of two layouts
     * chosen by fromServer, and a reused row could hold the other one.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HelperMessage message = messages.get(position);
        isServerMessage = message.fromServer;
        View chatItemView;
        ChatViewHolder holder = new ChatViewHolder(this);
        if (isServerMessage) {
            chatItemView = inflater.inflate(R.layout.chat_helper_left_item, null);
            holder.serverText = (TextView) chatItemView.findViewById(R.id.server_text);
        } else {
            chatItemView = inflater.inflate(R.layout.chat_helper_right_item, null);
            holder.localText = (TextView) chatItemView.findViewById(R.id.local_text);
            holder.progressBar = (ProgressBar) chatItemView.findViewById(R.id.smart_progress_bar);
        }
        chatItemView.setTag(holder);
        if (isServerMessage) {
            // replaceAll treats its pattern as a regex, but "->p" has no special characters and
            // matches literally, so "Hi->pBye" shows as two lines; the text must not be null here.
            holder.serverText.setText(message.text.replaceAll("->p", "\r\n"));
        } else {
            holder.localText.setText(message.text);
        }

        return chatItemView;
    }

}
