package unnamed;

/**
 * A /proc entry that is not an Android app process (or could not be read as one).
 */
public class ProcessReadException extends Exception {
    public ProcessReadException(int pid) {
        super("not an app process: " + pid);
    }
}
