/*
 * Receives a single JSON object produced by a completed request.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onResult(JSONObject result);
}
