package unnamed;

/** Upload progress: setTotal(total bytes) comes first, then setProgress(bytes sent so far). */
public interface ProgressCallback {
    void setProgress(float progress);

    void setTotal(float total);
}
