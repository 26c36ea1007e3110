/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by string, reached through the
 * synchronized getInstance. Capacity and entry sizes are both counted in kilobytes, so the cache
 * evicts least-recently-used bitmaps by memory used rather than by entry count.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public final class BitmapCache {
	
	private LruCache<String, Bitmap> cache;
	private static BitmapCache instance = null;
	
	private BitmapCache() {
		// Heap limit in kilobytes; e.g. a 64 MB heap gives 65536, and the cache then holds 8192
		// KB.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		
		// 分配硬缓存大小
		final int hardCacheSize = maxMemory / 8;
		// 硬缓存
		if (cache == null) {
			cache = new LruCache<String, Bitmap>(hardCacheSize) {
				
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Size in KB to match the capacity unit; integer division makes a bitmap under
					// 1 KB count as 0.
					return (value.getRowBytes() * value.getHeight()) / 1024;
				}
				
				@Override
				protected void entryRemoved(boolean evicted, String key,
						Bitmap oldValue, Bitmap newValue) {
					Logger.logVerbose("tag", "hard cache is full , push to soft cache");
				}
			};
		}
	}
	
	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}
	
	public synchronized Bitmap getBitmap(String key) {
		return key == null ? null : cache.get(key);
	}
	
	public synchronized void putBitmap(String key, Bitmap bitmap) {
		if (key == null) {
			return;
		}
		// An existing key is never overwritten, so the first bitmap stored stays until evicted;
		// null bitmaps are never stored.
		if (cache.get(key) == null) {
			if (key != null && bitmap != null) {
				cache.put(key, bitmap);
			}
		} else {
			Logger.logWarn("LruCacheUtils", "the res is aready exits");
		}
	}
}
