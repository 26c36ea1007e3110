package unnamed;

/**
 * How the calculator display moves to a new text: in place, forward (a result) or back (history).
 */
public final class ScrollDirection {
    public static final int NONE = 0;
    public static final int FORWARD = 1;
    public static final int BACKWARD = 2;
}
