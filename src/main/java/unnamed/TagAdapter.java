/*
 * Shows FlagItem names as Label rows and keeps one tag enabled at a time. Each bind sets the
 * label's text and installs a status listener for that position. It then checks the label from the
 * item's enabled flag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mideza.lock.R;
import com.mideza.lock.components.Label;

import java.util.ArrayList;

public final class TagAdapter extends BaseAdapter {

    ArrayList<FlagItem> tags;
    private Context context;
    private LayoutInflater inflater;


    public TagAdapter(Context context, ArrayList<FlagItem> list) {
        //get LayoutInflater
        this.inflater = LayoutInflater.from(context);
        this.tags = list;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.tags.size();
    }

    @Override
    public final Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every position, so the data is reached
        // only through the tags list.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(final int pos, View convertView, ViewGroup viewGroup) {
        TagHolder holder;
        if (convertView != null) {
            holder = (TagHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.paper_tag_item, null);
            holder = new TagHolder(this);
            holder.label = (Label) convertView.findViewById(R.id.tag_text);

            convertView.setTag(holder);
        }

        FlagItem item = this.tags.get(pos);
        holder.label.setText(item.name);
        // A fresh listener per bind captures the current pos, so a recycled label never reports
        // for the row it showed before.
        holder.label.setLabelStatusListener(new Label.ILabelStatusListener() {
            @Override
            public final void onChanged() {
                // only the tapped tag stays enabled
                for (int k = 0; k < tags.size(); ++k) {
                    if (k != pos) {
                        tags.get(k).enabled = false;
                    } else {
                        tags.get(k).enabled = true;
                    }
                }

                // With three tags and the second one tapped, the flags become false, true, false,
                // and the redraw then rechecks each label from them.
                notifyDataSetChanged();
            }
        });
        holder.label.setChecked(this.tags.get(pos).enabled);
        return convertView;
    }
}
