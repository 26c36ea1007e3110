package unnamed;

final class Holder
implements Listener {
    /**
     * The constructor is private and nothing here creates an instance, so none exists outside this
     * class.
     */
    private Holder() {
    
    }
}
