/*
 * Grid view that measures at the full height of its content, so all rows are laid out instead of
 * scrolling inside the grid.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ThumbnailView extends GridView {
    public ThumbnailView(Context context) {
        super(context);
    }

    public ThumbnailView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ThumbnailView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //让GridView显示全其内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 is the largest size that fits beside the mode bits of a MeasureSpec, and
        // AT_MOST lets the grid take its rows' total height.
        super.onMeasure(widthSpec, expandSpec);
    }
}
