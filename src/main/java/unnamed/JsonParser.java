package unnamed;

/**
 * Turns the content server's replies into the app's objects.
 */
public final class JsonParser {
}
