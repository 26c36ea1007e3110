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
            font.fontId = object.getLong("fontId");
            font.downloadUrl = object.getString("downloadUrl");
            font.fontFileName = object.getString("fontFileName");
            font.fontImageName = object.getString("fontImageName");
            font.fontFileSize = object.getLong("fontFileSize");
            info.fontImageInfos.add(font);
        }
        return info;
    }
}
