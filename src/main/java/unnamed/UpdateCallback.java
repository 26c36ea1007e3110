package unnamed;

import org.json.JSONObject;

/**
 * Outcome of an update check: the reply when an update exists, else onForceUpdate.
 */
public interface UpdateCallback {
    void onUpdateCheckResult(JSONObject result);

    void onForceUpdate();
}
