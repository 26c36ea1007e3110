package unnamed;

import org.json.JSONObject;

/**
 * onResult is called only on status 0; onFailed on any other outcome.
 */
public interface ImageCheckCallback {

    void onResult(JSONObject object);

    default void onFailed() {
    }

}
