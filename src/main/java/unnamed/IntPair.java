package unnamed;

/**
 * Spacer row: top and bottom padding.
 */
final class IntPair implements MenuRow {
    final int first;
    final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
