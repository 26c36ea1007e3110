/*
 * Holds the callback, request type, parameters and tag that ListLoaderRunnable reads and
 * overwrites.
 */
package unnamed;

import org.json.JSONObject;

public final class ListLoader {
    int requestType;
    JSONObject params;
    String tag = "";

    ArrayCallback callback;

    public ListLoader() {
    }

    public ListLoader(ArrayCallback callback) {
        this.callback = callback;
    }

}
