/*
 * Shows font preview images from a list of file paths and marks the font that the app preferences
 * name as in use. Row 0 always shows a bundled default icon, and the other rows decode the image
 * at their path. For each row, getView derives a font file path from the preview path and tries
 * the .ttf, .fon and .otf variants in that order. It compares the first one that exists with
 * getTypefaceOfSentence, ignoring case, to show or hide the marker.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mideza.lock.R;
import com.mideza.lock.components.SmartImageView;

import java.io.File;
import java.util.ArrayList;

public final class FontListAdapter
        extends BaseAdapter {

    private ArrayList<String> fontPaths;
    private Context context;

    public FontListAdapter(Context context, ArrayList<String> fontPaths) {
        this.fontPaths = fontPaths;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.fontPaths.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.fontPaths.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FontViewHolder holder;
        if (convertView == null) {
            holder = new FontViewHolder(this);
            // Holders ride on the view tag, so a recycled row keeps its view lookups and ratio
            // setting.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.downtype_adapter_layout, null);
            holder.preview = ((SmartImageView) convertView.findViewById(R.id.image_donwntype_font));
            holder.defaultMark = ((ImageView) convertView.findViewById(R.id.image_donwntype_font_default));
            holder.preview.setRatio(7.25F);
            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }
        // Only the image differs for row 0; its path still goes through the font lookup below.
        if (position == 0) {
            holder.preview.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.default_font_icon));
        } else {
            holder.preview.setImageBitmap(BitmapFactory.decodeFile(this.fontPaths.get(position)));
        }

        // getTypefaceOfSentence must return non-null, since equalsIgnoreCase is called on its
        // result.
        String fontInUse = PrefsProvider.getAppPrefs().getTypefaceOfSentence();
        String fontPath = this.fontPaths.get(position);
        String fontFilePath;
        if (!TextUtils.isEmpty(fontPath) &&
                fontPath.contains(".")) {
            // the preview image sits beside the font files, which share its name up to the last "_"
            String imageBase = fontPath.substring(0, fontPath.lastIndexOf(".")).replace(".image/", "");
            // Take /x/.image/foo_1.png: dropping the extension and ".image/" gives /x/foo_1, and
            // the cut at the last "_" gives /x/foo, so /x/foo_0.ttf is tried first. A name with no
            // "_" makes lastIndexOf return -1, and substring then throws.
            String fontBase = imageBase.substring(0, imageBase.lastIndexOf("_"));
            File fontTTFFile = new File(fontBase + "_0.ttf");
            if (fontTTFFile.exists()) {
                fontFilePath = fontTTFFile.getAbsolutePath();
            } else {
                File fontFonFile = new File(fontBase + "_0.fon");
                if (fontFonFile.exists()) {
                    fontFilePath = fontFonFile.getAbsolutePath();
                } else {
                    File fontOTFFile = new File(fontBase + "_0.otf");
                    if (fontOTFFile.exists()) {
                        fontFilePath = fontOTFFile.getAbsolutePath();
                    } else {
                        fontFilePath = "";
                    }
                }
            }
        } else {
            fontFilePath = "";
        }

        if (fontInUse.equalsIgnoreCase(fontFilePath)) {
            holder.defaultMark.setVisibility(View.VISIBLE);
        } else {
            holder.defaultMark.setVisibility(View.GONE);
        }
        return convertView;
    }
}
