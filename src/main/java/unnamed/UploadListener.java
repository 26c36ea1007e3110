package unnamed;

/** Listener passed to the stats upload (request 20); the task calls none of it. */
public interface UploadListener {
}
