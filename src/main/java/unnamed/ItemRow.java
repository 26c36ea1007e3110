package unnamed;

/**
 * A row that shows one menu item.
 */
final class ItemRow implements MenuRow {

    final NavigationItem item;

    private ItemRow(NavigationItem item) {
        this.item = item;
    }

    /**
     * The byte argument is ignored.
     */
    ItemRow(NavigationItem item, byte b) {
        this(item);
    }

}
