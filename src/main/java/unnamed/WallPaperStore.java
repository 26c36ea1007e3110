/*
 * Holds the wallpaper list in static fields and refreshes it asynchronously. loadWallPapers reads
 * the user key and starts a TagQueryTask; when its callback receives a non-empty wallPaperInfo
 * array, both lists are replaced with the parsed entries.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class WallPaperStore {
	
	public static ArrayList<WallpaperInfo> wallPapers;
	public static ArrayList<String> wallPaperUrls;
	public static String userKey;
	
	public static void loadWallPapers() {
		if (wallPapers == null) {
			wallPapers = new ArrayList<>();
		} 
		if (wallPaperUrls == null) {
			wallPaperUrls = new ArrayList<>();
		}
		
		userKey = PrefsProvider.getAppPrefs().getUserKey();
		// 查询壁纸列表
		TagCallback callback = new TagCallback() {
			@Override
			public void onResult(JSONObject json) {
				JSONArray array = json.optJSONArray("wallPaperInfo");
				// A missing or empty array leaves the previous lists untouched.
				if (array != null && array.length() > 0) {
					wallPaperUrls.clear();
					wallPapers.clear();
					// An element that is not an object is skipped before either list grows, so the
					// URL and info lists stay index-aligned.
					for (int i = 0; i < array.length(); i++) {
						try {
							JSONObject obj = array.getJSONObject(i);
							String downloadUrl = obj.optString("downloadUrl");
							wallPaperUrls.add(downloadUrl);
							
							WallpaperInfo info = new WallpaperInfo();
							info.content = obj.optString("description");
							info.imageUrl = downloadUrl;
							info.count = obj.optInt("praiseTimes");
							info.imageId = obj.optLong("imageId");
							info.praised = obj.optBoolean("praiseFlag");
							info.wallpaperName = obj.optString("wallPaperName");
							info.tag = obj.optString("tag");
							info.author = obj.optString("author");
							// The path holds a file name, from which saveWallPaperFile takes the
							// extension.
							info.path = obj.optString("wallPaperFileName");
							wallPapers.add(info);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		TagQueryTask queryTask = new TagQueryTask(2, userKey, callback);
		queryTask.execute(21);
	}

}
