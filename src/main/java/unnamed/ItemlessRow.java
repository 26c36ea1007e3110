package unnamed;

/**
 * A MenuAdapter row that carries no menu item.
 */
interface ItemlessRow extends MenuRow {
}
