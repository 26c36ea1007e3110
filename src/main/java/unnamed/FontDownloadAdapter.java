/*
 * Feeds a list of FontImageInfo entries into rows that each show a preview image, a formatted file
 * size and a download status label. getView builds a row or reuses one, along with its
 * FontDownloadHolder. It then checks the font file under AppPaths.FONT_DIR against the size
 * FontDao has stored for it, and picks the status from that. update swaps the list reference and
 * asks attached views to redraw.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mideza.lock.R;

import java.io.File;
import java.util.List;

public final class FontDownloadAdapter extends BaseAdapter {
    /**
     * Points at the holder of the row bound most recently; each getView call overwrites it.
     */
    private FontDownloadHolder holder = null;
    private LayoutInflater inflater;
    public List<FontImageInfo> items;
    private Context context;

    public FontDownloadAdapter(Context context, List<FontImageInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.context = context;
    }

    /**
     * Shows the given list in place of the current one.
     */
    public final void update(List<FontImageInfo> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A new row gets its holder attached as the view tag, so recycled rows skip the
            // findViewById lookups and the aspect ratio call.
            view = this.inflater.inflate(R.layout.font_image_load_adapter_item_layout, null);
            this.holder = new FontDownloadHolder(this);
            this.holder.statusText = (TextView) view.findViewById(R.id.tv_click_font_file_down);
            this.holder.sizeText = (TextView) view.findViewById(R.id.tv_click_font_file_down_size);
            this.holder.image = (SimpleDraweeView) view.findViewById(R.id.adapter_font_load_img);
            this.holder.image.setAspectRatio(7.25f);
            view.setTag(this.holder);
        } else {
            this.holder = (FontDownloadHolder) view.getTag();
        }
        FontImageInfo fontImageInfo = this.items.get(position);
        String downloadUrl = fontImageInfo.downloadUrl;
        File file = new File(AppPaths.FONT_DIR, fontImageInfo.fontFileName);
        File imageFile = new File(AppPaths.FONT_DIR, fontImageInfo.fontImageName);
        // The size stored by FontDao must parse as a long, or parseLong throws
        // NumberFormatException out of getView.
        long savedSize = Long.parseLong(new FontDao(this.context).getFontFileSize(file.getName()));
        // A missing file shows the second status text. So does a file whose length differs from
        // the stored size, such as 1024 bytes on disk against a stored 2048.
        if (file.exists() && savedSize == file.length()) {
            this.holder.statusText.setText("已下载");
        } else {
            this.holder.statusText.setText("点击下载");
        }
        this.holder.sizeText.setText(this.context.getResources().getString(R.string.click_font_file_down_size, new Object[]{FileSizeFormatter.formatFileSize(fontImageInfo.fontFileSize)}));
        if (!TextUtils.isEmpty(downloadUrl)) {
            this.holder.image.setImageURI(Uri
                    .parse(downloadUrl));
        }
        return view;
    }
}
