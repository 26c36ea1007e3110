package unnamed;

final class HeaderRow
implements ItemlessRow {
    private HeaderRow() {
    
    }

    /**
     * The byte argument is ignored.
     */
    HeaderRow(byte b) {
        this();
    }
}
