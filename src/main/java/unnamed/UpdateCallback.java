/*
 * Receives either the reply carrying an update or a bare notice that there is none.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Outcome of an update check: the reply when an update exists, else onNoUpdate.
 */
public interface UpdateCallback {
    void onUpdateCheckResult(JSONObject result);

    void onNoUpdate();
}
