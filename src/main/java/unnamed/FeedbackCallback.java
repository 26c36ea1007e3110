/*
 * Receives the first JSON object of a request's reply.
 */
package unnamed;

import org.json.JSONObject;

public interface FeedbackCallback {

    void onResult(JSONObject object);

}
