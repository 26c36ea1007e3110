/*
 * Wraps one HTTP POST per request. The base address comes from the prefs or a string resource, the
 * request type is appended as a path segment, and the reply body is read whole and parsed as a
 * JSON array. Every failure, from a network error to a non-200 status or a body that is not an
 * array, is logged and returned as null, so callers check for null instead of catching.
 */
package unnamed;

import android.content.Context;

import com.mideza.lock.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request to the content server: the request type goes in the path and the parameters,
 * a JSON array, in the body. The reply is a JSON array. Called on worker threads.
 */
public final class CloudApi {
    /** Setting (in the shared prefs file) that holds the content server's base address. */
    public static final String SERVER_KEY = "CONTENT_SERVER";
    private static CloudApi instance;

    /**
     * Lazy singleton; synchronized so two threads cannot create two instances.
     */
    public static synchronized CloudApi getInstance() {
        if (instance == null) {
            instance = new CloudApi();
        }
        return instance;
    }

    /** The content server's base address: the setting, else the app's default. */
    public static String getServerUrl(Context context) {
        PrefsProvider.getAppPrefs();
        return PrefsManager.getInstance().getString(SERVER_KEY, context.getString(R.string.content_server));
    }

    /** Returns the reply array, or null when the request fails. */
    public JSONArray post(Context context, int requestType, JSONArray params) {
        try {
            // Example: a base address B and request type 7 post to B/api/7.
            HttpURLConnection conn = (HttpURLConnection) new URL(getServerUrl(context) + "/api/" + requestType).openConnection();
            // Waits up to 5 s to connect and up to 10 s for each read; a timeout ends in the catch
            // and returns null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // The body is the array's JSON text in UTF-8; a null params throws here and the call
            // returns null.
            out.write(params.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, other 2xx codes included, counts as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.logWarn("CloudApi", "request " + requestType + ": HTTP " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new JSONArray(body.toString("UTF-8"));
        } catch (Exception e) {
            Logger.logErrorText("CloudApi", "request " + requestType + ": " + e);
            return null;
        }
    }

    public JSONArray post(Context context, int requestType, JSONObject params) {
        // Wraps one object in a one-element array, so the server always receives an array.
        return post(context, requestType, new JSONArray().put(params));
    }
}
