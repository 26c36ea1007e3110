/*
 * Callback for the font file request; FontInfoTask calls onSuccess only for a non-empty reply.
 */
package unnamed;

import org.json.JSONArray;

/**
 * Gets the whole reply to the font file request, or onFailure when none arrived.
 */
public interface FontInfoCallback {

    void onSuccess(JSONArray reply);

    void onFailure();
}
