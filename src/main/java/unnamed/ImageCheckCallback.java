package unnamed;

import org.json.JSONObject;

/**
 * Called only on status 0; there is no failure callback.
 */
public interface ImageCheckCallback {

    void onResult(JSONObject object);

}
