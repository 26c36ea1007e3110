/*
 * Receives a query's reply object once the query finishes with one.
 */
package unnamed;

import org.json.JSONObject;

/** Reply of the wallpaper info query (request 21): the object holding "wallPaperInfo". */
public interface TagCallback {
    void onResult(JSONObject result);
}
