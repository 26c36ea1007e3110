package com.mideza.lock.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mideza.lock.components.LockPatternUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AppPaths;
import unnamed.CrashHandler;
import unnamed.DeviceUtils;
import unnamed.MultiDexInstaller;

public class MyApplication extends MultiDexApplication {
	public static BaseResp wxResponse = null;
	public static IWXAPI wxApi;
	private static  Context appContext;
	public static Context getAppContext(){
		return appContext;
	}
	private void copyAsset(String dstPath, String name) throws IOException{
		OutputStream fos = new FileOutputStream(dstPath);
		InputStream is = getAssets().open(name);
		byte[] buffer = new byte[1024];
		// Copies until read returns -1. The output is flushed before both streams close.
		int count = is.read(buffer);
		while (count > 0) {
			fos.write(buffer, 0, count);
			count = is.read(buffer);
		}
		fos.flush();
		is.close();
		fos.close();
	}
	private static LockPatternUtils lockPatternUtils;
	public static   LockPatternUtils getLockPatternUtils(){
		return lockPatternUtils;
	}
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here lets classes in secondary dex files load before onCreate or any
        // other app code.
        MultiDexInstaller.install(this);
    }
	@Override
	public void onCreate() {

		super.onCreate();
		appContext = this;
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.context = getApplicationContext();
		// Saved before replacing it, since Thread offers no way to get the previous handler
		// afterwards.
		crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		// Created once per process and kept in a static field.
		if(lockPatternUtils == null){
			lockPatternUtils = new LockPatternUtils(this);
		}
		// Runs before the copies below, which write under AppPaths.
		DeviceUtils.createDirectories();
		try {
			// Both assets are copied on every start, overwriting existing files. If the first copy
			// throws, the second is skipped.
			copyAsset(AppPaths.DEFAULT_IMAGE, "bicycle.jpg");
			copyAsset(AppPaths.DEFAULT_DIR + "lock.ogg","lock.ogg");
		}catch (IOException e) {
			e.printStackTrace();
		}
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		Fresco.initialize(appContext);

	}

}
