package com.mideza.lock.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * bitmap缓存
 * 
 * 
 */
public class BitmapCache extends Activity {
	/**
	 * Soft references let the system reclaim bitmaps under memory pressure, so a cleared entry
	 * reads as null.
	 */
	private static HashMap<String, SoftReference<Bitmap>> cacheMap = new HashMap<String, SoftReference<Bitmap>>();
	private static BitmapCache instance = null;
	public Handler handler = new Handler();
	public final String tag = getClass().getSimpleName();
	/**
	 * Field initializers run before the constructor body, so cpuCount is already set. For example,
	 * 4 cores give a pool of 5 threads.
	 */
	int cpuCount = Runtime.getRuntime().availableProcessors();
	ExecutorService threadPool;
	private BitmapCache() {
		// 线程数为可用CPU数加一
		threadPool = Executors.newFixedThreadPool(cpuCount+1);
	}

}
