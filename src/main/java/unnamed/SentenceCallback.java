package unnamed;

/**
 * Outcome of a sentence submission (request 16).
 */
public interface SentenceCallback {
    void onSuccess();

    void onFailed();
}
