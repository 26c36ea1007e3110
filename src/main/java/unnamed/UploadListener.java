package unnamed;

/**
 * Handed to UserStatsTask by its callers; the task keeps it and calls nothing on it.
 */
public interface UploadListener {
}
