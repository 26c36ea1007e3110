package unnamed;

import com.mideza.lock.R;

/**
 * Layouts of MenuAdapter's rows.
 */
final class LayoutIds {
    /** A TextView: the title row of a submenu. */
    static final int subheader = R.layout.menu_item_title;
    /** A NavigationMenuItemView: the row of an item. */
    static final int item = R.layout.menu_item;
    /** An empty row sized by its padding. */
    static final int spacer = R.layout.menu_item_spacer;
}
