/*
 * Receives a loaded JSON array, or a failure signal carrying no data.
 */
package unnamed;

import org.json.JSONArray;

public interface ArrayCallback {

    public void onLoaded(JSONArray jsons);

    public void onFailed();

}
