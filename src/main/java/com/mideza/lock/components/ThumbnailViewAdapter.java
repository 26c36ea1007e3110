/*
 * Adapts a list of image URI strings to a thumbnail grid, showing up to five images plus a fixed
 * tile as a sixth cell once there are five or more. setRelevantPicture supplies the list and
 * refreshes the grid. getCount caps the number of cells. getView recycles rows through a
 * ViewHolder stored in the view's tag and loads each cell's image by URI.
 */
package com.mideza.lock.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mideza.lock.R;
import com.mideza.lock.base.MyApplication;

import java.util.List;

/**
 * 缩略图网格的 Adapter.
 */
public  class ThumbnailViewAdapter extends BaseAdapter {
    private Context mAppContext;
    private List mImages;
    private LayoutInflater mInflator;

    public ThumbnailViewAdapter(Context context) {
        mAppContext = context.getApplicationContext();
        mInflator = LayoutInflater.from(context);
    }

    private final void callViewSetBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            oldSetBackground(view, drawable);
        else
            newSetBackground(view, drawable);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private final void newSetBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    @SuppressWarnings("deprecation")
    private final void oldSetBackground(View view, Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }

    /**
     * @return 当图片数量>= 5 的时候,数量直接为6, 第6项显示固定图片
     */
    @Override
    public int getCount() {
        // mImages must be set by setRelevantPicture first. Four images give 4 cells; five or ten
        // images give 6 cells, with indices 0 to 4 holding images and index 5 the fixed tile.
        return mImages.size() < 5 ? mImages.size() : 6;
    }

    @Override
    public Object getItem(int index) {
        // Returns no item, so callers work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View viewToUse;
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            viewToUse = mInflator.inflate(R.layout.thumbnail_item, null);
            holder.thumbView = (SimpleDraweeView) viewToUse.findViewById(
                    R.id.thumbnail_item);
            holder.pressLayers = (ImageView) viewToUse.findViewById(R.id.thumbnail_item_press);
            holder.position = new TextView(MyApplication.getAppContext());
            // The holder travels in the tag, so a recycled convertView skips the inflate and the
            // view lookups.
            viewToUse.setTag(holder);
        }
        else{
            viewToUse = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position.setText(String.valueOf(index));

        if (index == 5) {
            Uri uri = Uri.parse("res:///" + R.mipmap.more_thumbnail);
            holder.thumbView.setImageURI(uri);
            return viewToUse;
        }

        // List entries are cast to String, so each one must be a URI string the drawee view can
        // load.
        Uri uri = Uri.parse((String) mImages.get(index));
        holder.thumbView.setImageURI(uri);
        return viewToUse;
    }

    public void setRelevantPicture(List list) {
        // The list is kept by reference, and notifyDataSetChanged makes the grid query the count
        // and the views again.
        mImages = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder
    {
        public TextView position;
        SimpleDraweeView thumbView;
        public ImageView pressLayers;
    }
}
