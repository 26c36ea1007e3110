/*
 * Shows each string of a list as one text row, reusing recycled rows through the SentenceHolder
 * kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mideza.lock.R;

import java.util.ArrayList;

public final class SentenceAdapter extends BaseAdapter {

    private ArrayList<String> sentences;

    private LayoutInflater inflater;

    public SentenceAdapter(Context context, ArrayList<String> list) {
        this.sentences = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holds whichever row getView bound last; every call overwrites it, so it says nothing about
     * other rows.
     */
    SentenceHolder holder = null;

    @Override
    public final int getCount() {
        return this.sentences.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.sentences.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in the tag, so only new views are inflated
        // and looked up.
        if (convertView != null) {
            this.holder = (SentenceHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.sentence_config_item, null);
            this.holder = new SentenceHolder(this);
            this.holder.text = ((TextView) convertView.findViewById(R.id.text));
            convertView.setTag(this.holder);
        }
        this.holder.text.setText(this.sentences.get(position));
        return convertView;
    }


}
