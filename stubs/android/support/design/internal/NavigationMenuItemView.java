// Stand-in for the design library's NavigationMenuItemView, with the members MenuAdapter uses:
// a menu row showing an item's title, checked state, tinted icon and action view.
package android.support.design.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class NavigationMenuItemView extends LinearLayout {
    /** Holds the item's action view; created when an item has one. */
    public FrameLayout actionArea;
    /** The row's label. */
    public CheckedTextView textView;
    /** The item shown. */
    public MenuItem itemData;
    /** Icon tint. */
    public ColorStateList iconTintList;

    /**
     * Builds the row in code with a single CheckedTextView, while the design library's view
     * inflates its own item layout.
     */
    public NavigationMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new CheckedTextView(context);
        addView(textView);
    }

    /** Shows the icon left of the label, tinted with iconTintList when set. */
    public void setIcon(Drawable icon) {
        if (icon != null) {
            icon = icon.mutate();
            if (iconTintList != null) {
                icon.setTintList(iconTintList);
            }
            // Sized to the drawable's intrinsic size, whereas the library sizes item icons to its
            // fixed icon dimension.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(icon, null, null, null);
    }

    /** Binds the row to an item. */
    public void bind(MenuItem item) {
        itemData = item;
        textView.setText(item.getTitle());
        textView.setChecked(item.isChecked());
        setIcon(item.getIcon());
        View actionView = item.getActionView();
        if (actionView != null) {
            if (actionArea == null) {
                actionArea = new FrameLayout(getContext());
                addView(actionArea);
            }
            if (actionView.getParent() != null) {
                ((ViewGroup) actionView.getParent()).removeView(actionView);
            }
            actionArea.addView(actionView);
        }
    }
}
