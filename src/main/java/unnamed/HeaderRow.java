/*
 * An empty ItemlessRow with no data; only its type matters.
 */
package unnamed;

final class HeaderRow
implements ItemlessRow {
}
