/*
 * Keeps up to 20 bitmaps keyed by string in a linked list, with the most recently used entry at
 * the front. getBitmap moves a hit to the front. On a miss it loads the bitmap with
 * BitmapLoader.loadScaledBitmap and inserts it through putBitmap, which first trims entries from
 * the tail. List access is guarded by synchronizing on entries, and getInstance creates the single
 * instance lazily.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.List;

/**
 * 使用LRU算法的图片缓存 , 最多缓存20个.
 */
public final class BitmapLruCache {
    
    private static BitmapLruCache instance;
    
    private final int maxSize = 20;
    
    List<CacheEntry> entries = null;
    
    private BitmapLruCache() {
        this.entries = new LinkedList<>();
    }
    
    /**
     * 添加缓冲
     *
     * @param key cacheKey
     * @param value bitmap
     *
     * @return bool
     */
    private Boolean putBitmap(String key, Bitmap value) {
        if (key == null || value == null || key.equals("")) {
            return false;
        }
        synchronized (this.entries) {
            CacheEntry newEntry = findEntry(key);
            if (newEntry == null) {
                // Removes tail entries until fewer than maxSize remain, so the list holds at most
                // 20 after the add. For example, with 20 entries one is dropped before the new one
                // goes in.
                if (this.entries.size() >= maxSize) {
                    int max = this.entries.size();
                    while (max >= maxSize) {
                        this.entries.remove(max - 1);
                        max = this.entries.size();
                    }
                }
                newEntry = new CacheEntry(this, key, value);
                this.entries.add(0, newEntry);
            } else {
                // An existing key keeps its old bitmap; only its position moves to the front.
                this.entries.remove(newEntry);
                this.entries.add(0, newEntry);
            }
        }
        return true;
    }
    
    /**
     * 获取 BitmapLruCache 实例
     *
     * @return BitmapLruCache 实例
     */
    public static synchronized BitmapLruCache getInstance() {
        if (instance == null) {
            instance = new BitmapLruCache();
        }
        return instance;
    }
    
    /**
     * 根据键查找缓存图片
     *
     * @param key 键
     *
     * @return 缓存图片
     */
    private CacheEntry findEntry(String key) {
        if (key == null || key.equals("")) {
            return null;
        }
        // Scans linearly from the most recent entry; callers already hold the entries lock.
        for (CacheEntry entry : this.entries) {
            if (entry != null && entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }
    
    /**
     * 获取缓存图片 如果缓存中没有则加载
     *
     * @param key 键
     *
     * @return bitmap
     */
    public final Bitmap getBitmap(String key) {
        if (key == null || key.equals("")) {
            return null;
        }
        synchronized (entries) {
            CacheEntry entry = findEntry(key);
            if (entry != null) {
                this.entries.remove(entry);
                this.entries.add(0, entry);
                return entry.bitmap;
            } else {
                // The load runs while the entries lock is held, so other cache calls wait for it.
                Bitmap bitmap = BitmapLoader.loadScaledBitmap(key);
                // A null loaded bitmap makes putBitmap return false, so nothing is cached and null
                // is returned.
                if (!this.putBitmap(key, bitmap)) {
                    return null;
                }
                return bitmap;
            }
        }
    }
    
}
