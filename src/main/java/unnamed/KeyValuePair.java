package unnamed;

/**
 * A named value: a request parameter, header or file (name and path).
 */
public class KeyValuePair<T> {
    public final String name;
    public final T value;

    public KeyValuePair(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
