// Stand-in for the design library's NavigationMenuItemView, with the member names MenuAdapter uses:
// a menu row showing an item's title, checked state, tinted icon and action view.
// (The library's own class has none of these names.)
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
    public FrameLayout d;
    /** The row's label. */
    public CheckedTextView c_5;
    /** The item shown. */
    public MenuItem e_4;
    /** Icon tint. */
    public ColorStateList f;

    public NavigationMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c_5 = new CheckedTextView(context);
        addView(c_5);
    }

    /** Shows the icon left of the label, tinted with f when set. */
    public void a(Drawable icon) {
        if (icon != null) {
            icon = icon.mutate();
            if (f != null) {
                icon.setTintList(f);
            }
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        c_5.setCompoundDrawables(icon, null, null, null);
    }

    /** Binds the row to an item. */
    public void a(MenuItem item) {
        e_4 = item;
        c_5.setText(item.getTitle());
        c_5.setChecked(item.isChecked());
        a(item.getIcon());
        View actionView = item.getActionView();
        if (actionView != null) {
            if (d == null) {
                d = new FrameLayout(getContext());
                addView(d);
            }
            if (actionView.getParent() != null) {
                ((ViewGroup) actionView.getParent()).removeView(actionView);
            }
            d.addView(actionView);
        }
    }
}
