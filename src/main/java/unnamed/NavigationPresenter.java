package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * What MenuAdapter draws its rows from: the menu, the views and the look of the rows.
 */
public final class NavigationPresenter {
    /** The menu shown. */
    public Items menu;
    public LayoutInflater inflater;
    /** Click listener of the item rows. */
    public View.OnClickListener itemClickListener;
    /** View of the leading row. */
    public View headerView;
    public ColorStateList iconTint;
    public ColorStateList textColor;
    public boolean hasTextAppearance;
    public int textAppearance;
    public Drawable itemBackgroundDrawable;
    /** Padding of the spacer rows, in pixels. */
    public int separatorPadding;

    public interface Items {
        List<NavigationItem> getVisibleItems();
    }
}
