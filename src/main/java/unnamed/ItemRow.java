package unnamed;

/**
 * A row that shows one menu item.
 */
final class ItemRow implements MenuRow {

    final Owner item;

    private ItemRow(Owner item) {
        this.item = item;
    }

    /**
     * The byte argument is ignored.
     */
    ItemRow(Owner item, byte b) {
        this(item);
    }

}
