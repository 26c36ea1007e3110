/*
 * Menu row that carries two padding amounts, fixed at construction since both fields are final.
 */
package unnamed;

/**
 * Spacer row: top and bottom padding.
 */
final class SpacerRow implements MenuRow {
    final int paddingTop;
    final int paddingBottom;

    public SpacerRow(int paddingTop, int paddingBottom) {
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }
}
