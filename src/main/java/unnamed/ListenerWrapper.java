package unnamed;

/**
 * Keeps its owner; the private constructor permits creation only inside this class.
 */
final class ListenerWrapper implements Dimensions {

    final Owner owner;

    private ListenerWrapper(Owner owner) {
        this.owner = owner;
    }

}
