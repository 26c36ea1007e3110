/*
 * Holds one cache record for BitmapLruCache: the owning cache, the lookup key and its bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 缓存信息实体
 */
public final class CacheEntry {
    
    final BitmapLruCache owner;
    
    String key;
    
    Bitmap bitmap;
    
    public CacheEntry(BitmapLruCache bitmapLruCache, String key, Bitmap bitmap) {
        owner = bitmapLruCache;
        this.key = key;
        this.bitmap = bitmap;
    }
}
