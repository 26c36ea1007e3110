package unnamed;

final class Holder
implements Listener {
    private Holder() {
    
    }

    /**
     * The byte argument is ignored.
     */
    Holder(byte b) {
        this();
    }
}
