package unnamed;

/**
 * Result of a NickNameTask.
 */
public interface NickNameCallback {
    void onSuccess();

    void onFailed();
}
