/*
 * Static helpers, each taking one reply, as text or as a parsed object, and filling the matching
 * model object field by field. Required fields use get*, which throws JSONException when a key is
 * missing or has the wrong type. Optional fields use opt* with a default.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns the content server's replies into the app's objects.
 */
public final class JsonParser {

    /**
     * The font list reply (request 18): one object per font.
     */
    public static FontImageLoadInfo parseFontImages(String jsonArrayText) throws JSONException {
        JSONArray array = new JSONArray(jsonArrayText);
        FontImageLoadInfo info = new FontImageLoadInfo();
        info.fontImageInfos = new ArrayList<FontImageInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            FontImageInfo font = new FontImageInfo();
            // Every key is required, so one incomplete entry fails the whole list; an empty array
            // gives an empty list.
            font.fontId = object.getLong("fontId");
            font.downloadUrl = object.getString("downloadUrl");
            font.fontFileName = object.getString("fontFileName");
            font.fontImageName = object.getString("fontImageName");
            font.fontFileSize = object.getLong("fontFileSize");
            info.fontImageInfos.add(font);
        }
        return info;
    }

    /** Reply of request 3: the user's points and rank. */
    public static IntegralInfo parseUserStats(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        IntegralInfo info = new IntegralInfo();
        // A missing token becomes an empty string, while points and rank must be present.
        info.token = object.optString("token");
        info.points = object.getInt("points");
        info.rank = object.getInt("rank");
        return info;
    }

    /**
     * Reply of request 8: the APK's downloadUrl (null when there is no update), its size in bytes,
     * the version text and the change notes.
     */
    public static ResourceInfo parseUpdateInfo(JSONObject object) throws JSONException {
        ResourceInfo info = new ResourceInfo();
        info.downloadUrl = object.has("downloadUrl") ? object.getString("downloadUrl") : null;
        // size stays as text, "0" when absent. A missing notes array leaves an empty list, which
        // the loop's null check allows.
        info.size = object.optString("size", "0");
        info.version = object.optString("version");
        info.notes = new ArrayList<String>();
        JSONArray notes = object.optJSONArray("notes");
        for (int i = 0; notes != null && i < notes.length(); i++) {
            info.notes.add(notes.getString(i));
        }
        return info;
    }
}
