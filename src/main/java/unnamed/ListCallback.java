package unnamed;

import org.json.JSONArray;

/** Called on the UI thread: the reply array, or onFailure when no reply came. */
public interface ListCallback {
    void onSuccess(JSONArray items);

    void onFailure();
}
