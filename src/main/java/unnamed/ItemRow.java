/*
 * A MenuRow holding one NavigationItem, fixed when the row is built.
 */
package unnamed;

/**
 * A row that shows one menu item.
 */
final class ItemRow implements MenuRow {

    final NavigationItem item;

    ItemRow(NavigationItem item) {
        this.item = item;
    }

}
