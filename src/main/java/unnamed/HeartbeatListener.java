/*
 * Outcome callback of HeartbeatTask, called on the UI thread from onPostExecute.
 */
package unnamed;

/** Result of the heartbeat (request 17). */
public interface HeartbeatListener {
    void onSuccess();

    void onFailure();
}
