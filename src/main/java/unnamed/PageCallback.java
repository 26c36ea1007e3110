/*
 * Delivers a reply object on success, or signals failure with no data.
 */
package unnamed;

import org.json.JSONObject;

public interface PageCallback {
    void onSuccess(JSONObject object);

    void onFailed();
}
