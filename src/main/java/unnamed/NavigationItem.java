package unnamed;

import android.view.MenuItem;

/**
 * A navigation menu item whose group-wide exclusive checking can be switched.
 */
public interface NavigationItem extends MenuItem {
    void setExclusiveCheckable(boolean exclusive);
}
