package unnamed;

/**
 * Keeps its owner.
 */
final class ListenerWrapper implements Dimensions {

    final Owner owner;

    private ListenerWrapper(Owner owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored.
     */
    ListenerWrapper(Owner owner, byte b) {
        this(owner);
    }

}
