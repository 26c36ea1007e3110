/*
 * Turns the navigation presenter's menu into RecyclerView rows and binds them with the presenter's
 * styling. updateItems rebuilds the items list, which getItemCount, getItemViewType,
 * onBindViewHolder and saveInstanceState all read. It must therefore run again after the menu
 * changes; the constructor runs it once. While rebuilding, it tracks the checked item through
 * setCheckedItem. It also gives an icon-less item an icon when another item of its group or
 * submenu has one. saveInstanceState packs the checked item's id and each item's action view
 * hierarchy state into a Bundle.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuItemView;
import android.support.design.internal.ParcelableSparseArray;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Flattens the presenter's menu into rows: one leading HeaderRow, then an optional SpacerRow
 * before each submenu or group and one ItemRow per shown item. getItemViewType maps these
 * rows to the view types that onCreateViewHolder builds.
 */
public final class MenuAdapter extends RecyclerAdapter {

    /**
     * Source of the menu, inflater, header view, click listener and every row styling value.
     */
    final NavigationPresenter presenter;
    final ArrayList<MenuRow> items = new ArrayList();
    /**
     * True while updateItems runs; a nested updateItems call during that time returns without
     * touching items.
     */
    boolean updating = false;
    /**
     * The item setCheckedItem last checked; it is unchecked when another checkable item replaces
     * it.
     */
    private NavigationItem checkedItem;
    private ColorDrawable transparentIcon;

    public MenuAdapter(NavigationPresenter presenter) {
        this.presenter = presenter;
        this.updateItems();
    }

    /**
     * Gives every item in [start, end) that has no icon the same lazily created ColorDrawable, so
     * every row in the range carries an icon. Every entry in the range must be an ItemRow,
     * or the cast fails.
     */
    private void applyTransparentIcons(int start, int end) {
        while (start < end) {
            MenuItem item = ((ItemRow) this.items.get(start)).item;
            // Items that already have an icon keep it; only null icons are replaced.
            if (item.getIcon() == null) {
                if (this.transparentIcon == null) {
                    this.transparentIcon = new ColorDrawable(17170445);
                }

                item.setIcon(this.transparentIcon);
            }

            ++start;
        }

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are row positions, so an item's id changes when rows before it are added or removed.
        return position;
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // View types match getItemViewType: 0 is a plain item, 1 a submenu title, 2 a spacer and 3
        // the header; any other type yields null.
        switch (viewType) {
            case 0:
                holder = new ItemHolder(this.presenter.inflater, parent, this.presenter.itemClickListener);
                break;
            case 1:
                holder = new SubheaderHolder(this.presenter.inflater, parent);
                break;
            case 2:
                holder = new SpacerHolder(this.presenter.inflater, parent);
                break;
            case 3:
                // The header row wraps the presenter's own headerView instead of inflating a new
                // one.
                holder = new HeaderHolder(this.presenter.headerView);
        }

        return holder;
    }

    public final void setCheckedItem(NavigationItem checkedItem) {
        // Nothing changes when the item is already the tracked one or isn't checkable. With A
        // tracked, a checkable B unchecks A and checks B. A null argument passes only while
        // nothing is tracked; otherwise isCheckable is called on null.
        if (this.checkedItem != checkedItem && checkedItem.isCheckable()) {
            if (this.checkedItem != null) {
                this.checkedItem.setChecked(false);
            }

            this.checkedItem = checkedItem;
            checkedItem.setChecked(true);
        }

    }

    @Override
    public final void onViewRecycled(RecyclerViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (viewHolder instanceof ItemHolder) {
            NavigationMenuItemView itemView = (NavigationMenuItemView) viewHolder.itemView;
            // Clearing the action area and compound drawables keeps a recycled item view from
            // showing the previous item's action view and icon when it is bound again.
            if (itemView.actionArea != null) {
                itemView.actionArea.removeAllViews();
            }

            itemView.textView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        switch (this.getItemViewType(position)) {
            case 0:
                NavigationMenuItemView itemView = (NavigationMenuItemView) viewHolder.itemView;
                itemView.iconTintList = this.presenter.iconTint;
                if (itemView.itemData != null) {
                    itemView.setIcon(itemView.itemData.getIcon());
                }

                if (this.presenter.hasTextAppearance) {
                    itemView.textView.setTextAppearance(itemView.getContext(), this.presenter.textAppearance);
                }

                if (this.presenter.textColor != null) {
                    itemView.textView.setTextColor(this.presenter.textColor);
                }

                Drawable itemBackground = this.presenter.itemBackgroundDrawable;
                Drawable background;
                // Each row gets a fresh Drawable from the shared constant state, so rows don't
                // share one Drawable instance.
                if (itemBackground != null) {
                    background = this.presenter.itemBackgroundDrawable.getConstantState().newDrawable();
                } else {
                    background = null;
                }

                itemView.setBackgroundDrawable(background);
                NavigationItem itemData = ((ItemRow) this.items.get(position)).item;
                itemView.bind(itemData);
                break;
            // A submenu title row just shows its item's title.
            case 1:
                ((TextView) viewHolder.itemView).setText(((ItemRow) this.items.get(position)).item.getTitle());
                break;
            case 2:
                // Spacer rows take their top and bottom padding from the SpacerRow.
                SpacerRow spacer = (SpacerRow) this.items.get(position);
                viewHolder.itemView.setPadding(0, spacer.paddingTop, 0, spacer.paddingBottom);
        }

    }

    @Override
    public final int getItemViewType(int position) {
        MenuRow item = this.items.get(position);
        int result;
        if (item instanceof SpacerRow) {
            result = 2;
        } else if (item instanceof HeaderRow) {
            result = 3;
        } else {
            if (!(item instanceof ItemRow)) {
                // updateItems only ever adds SpacerRow, HeaderRow and ItemRow rows.
                throw new RuntimeException("Unknown item type.");
            }

            // An ItemRow whose item has a submenu is a title row (1); any other ItemRow is a plain
            // item (0).
            result = ((ItemRow) item).item.hasSubMenu() ? 1 : 0;
        }

        return result;
    }

    final void updateItems() {
        if (!this.updating) {
            this.updating = true;
            this.items.clear();
            // Row 0 is always a HeaderRow, so menu rows start at index 1.
            this.items.add(new HeaderRow());
            int currentGroupId = -1;
            int groupStart = 0;
            boolean groupHasIcon = false;
            int i = 0;

            for (int count = this.presenter.menu.getVisibleItems().size(); i < count; ++i) {
                NavigationItem item = this.presenter.menu.getVisibleItems().get(i);
                if (item.isChecked()) {
                    this.setCheckedItem(item);
                }

                // Every checkable top-level item is made non-exclusive here, as is every checkable
                // submenu child below.
                if (item.isCheckable()) {
                    item.setExclusiveCheckable(false);
                }

                if (item.hasSubMenu()) {
                    SubMenu subMenu = item.getSubMenu();
                    if (subMenu.hasVisibleItems()) {
                        // A submenu gets a spacer before its title unless it is the first visible
                        // item. This spacer gets separatorPadding and 0, where group spacers get
                        // separatorPadding twice.
                        if (i != 0) {
                            this.items.add(new SpacerRow(this.presenter.separatorPadding, 0));
                        }

                        this.items.add(new ItemRow(item));
                        boolean subMenuHasIcon = false;
                        // Rows from subStart on are the submenu's children, so only they receive
                        // icons from applyTransparentIcons.
                        int subStart = this.items.size();
                        int size = subMenu.size();

                        for (int j = 0; j < size; ++j) {
                            NavigationItem menuItem = (NavigationItem) subMenu.getItem(j);
                            if (menuItem.isVisible()) {
                                if (!subMenuHasIcon && menuItem.getIcon() != null) {
                                    subMenuHasIcon = true;
                                }

                                if (menuItem.isCheckable()) {
                                    menuItem.setExclusiveCheckable(false);
                                }

                                if (menuItem.isChecked()) {
                                    this.setCheckedItem(menuItem);
                                }

                                this.items.add(new ItemRow(menuItem));
                            }
                        }

                        if (subMenuHasIcon) {
                            this.applyTransparentIcons(subStart, this.items.size());
                        }
                    }
                } else {
                    int groupId = item.getGroupId();
                    // Take A and B in group 1, A without an icon and B with one, then C in group
                    // 2. A opens the group at row 1 with no spacer. B turns groupHasIcon on and
                    // backfills row 1, so A gets an icon. C adds a spacer at row 3 and opens its
                    // group at row 4.
                    if (groupId != currentGroupId) {
                        groupStart = this.items.size();
                        groupHasIcon = item.getIcon() != null;
                        if (i != 0) {
                            // Steps past the spacer about to be added, so groupStart points at the
                            // group's first item row.
                            ++groupStart;
                            this.items.add(new SpacerRow(this.presenter.separatorPadding, this.presenter.separatorPadding));
                        }
                    } else if (!groupHasIcon && item.getIcon() != null) {
                        groupHasIcon = true;
                        this.applyTransparentIcons(groupStart, this.items.size());
                    }

                    // Once the group has an icon, each later icon-less item gets one by resource
                    // id before its row is added.
                    if (groupHasIcon && item.getIcon() == null) {
                        item.setIcon(17170445);
                    }

                    this.items.add(new ItemRow(item));
                    currentGroupId = groupId;
                }
            }

            this.updating = false;
        }
    }

    public final Bundle saveInstanceState() {
        Bundle state = new Bundle();
        // The checked id is stored only when an item is tracked; the action view array is stored
        // even when empty.
        if (this.checkedItem != null) {
            state.putInt("android:menu:checked", this.checkedItem.getItemId());
        }

        SparseArray actionViewStates = new SparseArray();
        int j = 0;

        for (int count = this.items.size(); j < count; ++j) {
            MenuRow row = this.items.get(j);
            if (row instanceof ItemRow) {
                NavigationItem item = ((ItemRow) row).item;
                View actionView = item != null ? item.getActionView() : null;
                if (actionView != null) {
                    ParcelableSparseArray container = new ParcelableSparseArray();
                    actionView.saveHierarchyState(container);
                    // Keyed by item id, so when two items share an id only the later one's state
                    // is kept.
                    actionViewStates.put(item.getItemId(), container);
                }
            }
        }

        state.putSparseParcelableArray("android:menu:action_views", actionViewStates);
        return state;
    }

}
