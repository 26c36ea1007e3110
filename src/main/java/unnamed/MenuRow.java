package unnamed;

/**
 * One row of MenuAdapter's list.
 */
interface MenuRow {
}
