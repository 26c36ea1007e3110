/*
 * success receives the reply object; failed signals an empty result.
 */
package unnamed;

import org.json.JSONObject;

public interface ReportCallback {
    void success(JSONObject object);
    void failed();
}
