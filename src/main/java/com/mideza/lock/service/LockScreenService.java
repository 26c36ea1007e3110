/*
 * Runs the lock-screen background service: when the lock-screen switch is on, it disables the
 * system keyguard, registers broadcast receivers and a call-state listener, and schedules network
 * work on two timers. One timer fetches a wallpaper, and it is scheduled only on the first start
 * of a calendar day. The other sends a heartbeat and uploads the stored usage counters, and the
 * same counters are also uploaded on each connectivity change. loadWallPaper chains a tag query,
 * an image check and a download thread that saves the file and stores its path in preferences.
 * onDestroy undoes registrations and re-enables the keyguard, and onTaskRemoved schedules a
 * restart.
 */
package com.mideza.lock.service;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.calsanix.daemon.Command;
import com.mideza.lock.base.MyApplication;
import com.mideza.lock.receiver.AbsServiceReceiver;
import com.mideza.lock.receiver.BatteryStatusReceiver;
import com.mideza.lock.receiver.ConnectivityReceiver;
import com.mideza.lock.receiver.ScreenStatusReceiver;
import com.mideza.lock.receiver.TelephonyStatusReceiver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallStateListener;
import unnamed.DeviceUtils;
import unnamed.EventDispatcher;
import unnamed.FloatNoticeWindow;
import unnamed.HeartbeatListener;
import unnamed.HttpUtil;
import unnamed.ImageCheckCallback;
import unnamed.ImageCheckTask;
import unnamed.IntegralInfo;
import unnamed.LockScreenBinder;
import unnamed.LockScreenManager;
import unnamed.Logger;
import unnamed.MessageHandler;
import unnamed.PointsPrefs;
import unnamed.PrefsProvider;
import unnamed.TagCallback;
import unnamed.TagQueryTask;
import unnamed.ToastUtils;
import unnamed.UploadListener;
import unnamed.WallpaperInfo;
import unnamed.UserStatsTask;
import unnamed.HeartbeatTask;
import unnamed.WallPaperFiles;
import unnamed.WallPaperStore;

/**
 * Extends DaemonService, whose daemonRunning flag and daemonPids array are used by onStartCommand.
 */
public class LockScreenService extends DaemonService {
	static final String TAG = LockScreenService.class.getSimpleName();

	/**
	 * Static flag shared by every instance; the daily wallpaper task reads it on each run and
	 * loads nothing while it is false.
	 */
	public static boolean enabled = true;
	/**
	 * A Timer runs its tasks one after another on a single thread, so an hour-long sleep in the
	 * heartbeat task delays the statistics task on this same timer.
	 */
	private final Timer timer = new Timer();
	/**
	 * Holds only the daily wallpaper task, so its three-minute offline sleep does not hold up the
	 * tasks on the other timer.
	 */
	private final Timer uploadTimer = new Timer();
	private TimerTask uploadTask;
	/**
	 * Assigned twice in onCreate; afterwards it refers to the statistics task, while the Timer
	 * keeps both scheduled tasks.
	 */
	private TimerTask refreshTask;
	/**
	 * Raw list of AbsServiceReceiver; it is non-null only after onCreate gets past the switch
	 * check, and onDestroy uses that to decide whether to clean up.
	 */
	private List receivers;

	private ExecutorService executor;
	/**
	 * Read and replaced only inside synchronized (TAG) blocks, so onCreate and onDestroy do not
	 * interleave on it.
	 */
	private KeyguardManager.KeyguardLock keyguardLock;
	private Handler netHandler;
	/**
	 * Set in onCreate before the statistics task is scheduled and before connectivityReceiver is
	 * registered, since both read it.
	 */
	PointsPrefs deviceProfile;
	

    /**
     * Overwritten by each item that loadWallPaper parses, so after a multi-item response it holds
     * the last item.
     */
    WallpaperInfo wallPaperInfo;
    CallStateListener listener;
	



	// *** Binding things - start ***//
	@Override
	public IBinder onBind(Intent intent) {
		// Builds a new binder around this service on each bind.
		return new LockScreenBinder(this);
	}

	// *** Binding things - end ***//
	// *** Service lifecycle things - start ***//
	public static NetworkInfo getNetworkInfo(Context context) {
		// Returns null when the context or the ConnectivityManager is missing; otherwise it
		// returns getActiveNetworkInfo(), which Android also makes null when no network is active.
		ConnectivityManager connectivityManager  =null;
		if ( context == null)
		{
			return null;
		}
		 connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if( connectivityManager == null)
		{
			return null;
		}
       return connectivityManager.getActiveNetworkInfo();
	}
	@Override
	public void onCreate() {
		super.onCreate();
         // With the switch off, everything below is skipped and receivers stays null, so onDestroy
         // later unregisters nothing.
         if(!PrefsProvider.getSwitchPrefs().isLockScreenEnabled()){
        	 return ;
         }
        	
	
		Logger.logInfoText(TAG, "Service create {");
		netHandler = EventDispatcher.getHandler(this);
		executor = Executors.newSingleThreadExecutor();		
		String lastUpdateDate=PrefsProvider.getAppPrefs().getCurrentUpdateDate();
		String  today=DeviceUtils.getTodayDate();
		// The date is saved before the task runs, so only the first creation on a given day
		// schedules the fetch. For example, a restart later the same day finds the stored date
		// equal to today and skips it.
		if(!lastUpdateDate.equals(today)){
			PrefsProvider.getAppPrefs().setCurrentUpdateDate(today);
			uploadTask = new TimerTask() {
				public void run() {
					if(DeviceUtils.isNetworkAvailable(getApplicationContext())){
						String netType = DeviceUtils.getNetworkType(getApplicationContext());
						boolean autoCheck = PrefsProvider.getSwitchPrefs().isUpdateWallpaperOnlyInWifi();
						if(enabled){
							// GPRS is used only when the wifi-only switch is off, any type
							// starting with "WIFI" is always used, and other network types load
							// nothing.
							if(netType.equals("GPRS") && !autoCheck){
						       loadWallPaper(getApplicationContext());
							}else if(netType.startsWith("WIFI")){
						        loadWallPaper(getApplicationContext());
							}
						}						    
					}
					else{
						try {
							// wait for the network before fetching the wallpaper
							Thread.sleep(3*60*1000);
							String netType = DeviceUtils.getNetworkType(getApplicationContext());
							boolean autoCheck = PrefsProvider.getSwitchPrefs().isUpdateWallpaperOnlyInWifi();
							if(enabled){
								if(netType.equals("GPRS")&& !autoCheck){
							       loadWallPaper(getApplicationContext());
								}else if(netType.startsWith("WIFI")){
									  loadWallPaper(getApplicationContext());
								}
							}			
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					    
					}
				}
			};
			// First run after one second, then every 24 hours for as long as this instance's timer
			// lives.
			uploadTimer.schedule(uploadTask, 1000, 24*60*60*1000);
		}	
		
		
		List localList = new ArrayList();
		ScreenStatusReceiver screenStatusReceiver = new ScreenStatusReceiver(this);
		// Each receiver registers itself with this service and is kept in the list so onDestroy
		// can unregister it.
		screenStatusReceiver.register(this);
		localList.add(screenStatusReceiver);
		ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
		connectivityReceiver.register(this);
		localList.add(connectivityReceiver);

		// add battery status
		BatteryStatusReceiver batteryStatusReceiver = new BatteryStatusReceiver(this);
		batteryStatusReceiver.register(this);
		localList.add(batteryStatusReceiver);

		TelephonyStatusReceiver phoneStatusReceiver = new TelephonyStatusReceiver(this);
		phoneStatusReceiver.register(this);
		localList.add(phoneStatusReceiver);

		receivers = localList;
		Logger.logInfoText(TAG, "} Service create");

		// disable keyguard
		Logger.logInfoText(TAG, "Disable keyguard {");
		synchronized (TAG) {
			// Re-enables any lock already held before disabling a new one, so this field holds at
			// most one disabled KeyguardLock.
			restoreKeyguard(keyguardLock);
			KeyguardManager.KeyguardLock newLock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("BingLockScreen");
			newLock.disableKeyguard();
			keyguardLock = newLock;
		}
		Logger.logInfoText(TAG, "} Disable keyguard");
		
		
		
		
		// Heartbeat task: first run after 3 seconds, then every 24 hours. When offline, it sleeps
		// one hour on the timer thread and then sends anyway.
		refreshTask = new TimerTask() {
			public void run() {
				if(DeviceUtils.isNetworkAvailable(getApplicationContext())){
		            new HeartbeatTask( new HeartbeatListener() {				
					      @Override
					      public void onSuccess() {
						Log.i("LockDebug","心跳上传成功");
							
						}
				          @Override
				          public void onFailure() {
						    Log.i("LockDebug","心跳上传失败");
						       }					
					
			         }).execute(17);
				}
				else
					{
					try {
						Thread.sleep(60*60*1000);
						 new HeartbeatTask( new HeartbeatListener() {				
							      @Override
							      public void onSuccess() {
								Log.i("LockDebug","心跳上传成功");
									
								}
						          @Override
						          public void onFailure() {
							    Log.i("LockDebug","心跳上传失败");
							       }					
						
					         }).execute(17);
					
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		};
		timer.schedule(refreshTask, 3000, 24*60*60*1000);
	
		
		
		
		
		
		
		
		deviceProfile=PrefsProvider.getPointsPrefs();
		// Statistics task: first run after 13 seconds, then every 3 hours. It copies the counters
		// from deviceProfile into an IntegralInfo and uploads it, and when offline it sleeps one
		// hour first.
		refreshTask = new TimerTask() {
			public void run() {				
				if(DeviceUtils.isNetworkAvailable(getApplicationContext())){
			            IntegralInfo pointsinfo=new IntegralInfo();	
			            pointsinfo.startTimes=deviceProfile.getStartCount();
			            pointsinfo.points=deviceProfile.getTotalPoints();
			            // The level comes from deviceProfile.updateLevel(), and it is read again
			            // on each upload.
			            pointsinfo.level=deviceProfile.updateLevel();
			            pointsinfo.sharedTimes=deviceProfile.getSharedCount();
			            pointsinfo.useSkillsTimes=deviceProfile.getSkillUsedCount();
			            pointsinfo.updateWallPaperTimes=deviceProfile.getUpdateWallpaperCount();
			            pointsinfo.startLockTimes=deviceProfile.getLockScreenCount();
			            pointsinfo.feedBackTimes=deviceProfile.getFeedbackSendCount();
			            new UserStatsTask(getApplicationContext() , pointsinfo,  new UploadListener(){
							}).execute(20);
				
			
			            }
				else
					{
					try {
						Thread.sleep(60*60*1000);
						IntegralInfo pointsinfo=new IntegralInfo();	
			            pointsinfo.startTimes=deviceProfile.getStartCount();
			            pointsinfo.points=deviceProfile.getTotalPoints();
			            pointsinfo.level=deviceProfile.updateLevel();
			            pointsinfo.sharedTimes=deviceProfile.getSharedCount();
			            pointsinfo.useSkillsTimes=deviceProfile.getSkillUsedCount();
			            pointsinfo.updateWallPaperTimes=deviceProfile.getUpdateWallpaperCount();
			            pointsinfo.startLockTimes=deviceProfile.getLockScreenCount();
			            pointsinfo.feedBackTimes=deviceProfile.getFeedbackSendCount();
			            new UserStatsTask(getApplicationContext() , pointsinfo,  new UploadListener(){
							}).execute(20);
		                     } catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		};
		timer.schedule(refreshTask, 13000, 3*60*60*1000);
		
		
			
			
		WallPaperStore.loadWallPapers();	
		// Fetched before the two show receivers are registered, because their onReceive calls it.
		screenStateController=FloatNoticeWindow.getInstance(this);
		IntentFilter showViewFilter = new IntentFilter();
        showViewFilter.addAction("come.suosuo.lock.showview.action");
        registerReceiver(showViewReceiver, showViewFilter);
        
        IntentFilter showAgainFilter = new IntentFilter();
        showAgainFilter.addAction("come.suosuo.lock.showview.again");
        registerReceiver(showAgainReceiver, showAgainFilter);
       
         TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(TELEPHONY_SERVICE);
         // Kept in a field so onDestroy can pass the same listener with LISTEN_NONE to stop
         // call-state updates.
         listener = new CallStateListener(this);

        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
       
        
        
        Logger.logInfoText(TAG, "register receiver android.net.conn.CONNECTIVITY_CHANGE");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This anonymous receiver is separate from the ConnectivityReceiver kept in receivers, so
        // onDestroy unregisters it on its own.
        filter.setPriority(1000);
        registerReceiver(this.connectivityReceiver, filter);
	}
	
	
	/**
	 * On each connectivity change with non-null active network info, it uploads the same counters
	 * as the 3-hour statistics task. Broadcasts with no active network send nothing.
	 */
	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        	
            final String action = intent.getAction();
            Logger.logInfoText(TAG, "PfDataTransReceiver receive action " + action);
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            	Logger.logInfoText(TAG, "网络变化了");  
            	NetworkInfo info = getNetworkInfo(context);
            	if(info!=null){
            		IntegralInfo pointsinfo=new IntegralInfo();	
		            pointsinfo.startTimes=deviceProfile.getStartCount();
		            pointsinfo.points=deviceProfile.getTotalPoints();
		            pointsinfo.level=deviceProfile.updateLevel();
		            pointsinfo.sharedTimes=deviceProfile.getSharedCount();
		            pointsinfo.useSkillsTimes=deviceProfile.getSkillUsedCount();
		            pointsinfo.updateWallPaperTimes=deviceProfile.getUpdateWallpaperCount();
		            pointsinfo.startLockTimes=deviceProfile.getLockScreenCount();
		            pointsinfo.feedBackTimes=deviceProfile.getFeedbackSendCount();
		          
		            new UserStatsTask(getApplicationContext() , pointsinfo,  new UploadListener(){
						}).execute(20);
            	}           	
            }	
     		
      
        }

  };
	@Override
	public void onDestroy() {
		super.onDestroy();

		// unregister receiver
		Logger.logInfoText(TAG, "Service onDestroy {");
		// Cleanup runs only when onCreate finished setup. When onCreate returned early, the
		// receivers were never registered, and unregistering them would throw.
		if (receivers != null && receivers.size() > 0) {
			executor = null;
			List list = this.receivers;
			if (list != null) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					AbsServiceReceiver receiver = (AbsServiceReceiver) iterator
							.next();
					unregisterReceiver(receiver);
				}
			}
			unregisterReceiver(showViewReceiver);
			unregisterReceiver(showAgainReceiver);
			unregisterReceiver(connectivityReceiver);
			receivers = null;
			// Cancelling stops future runs of the scheduled tasks; a cancelled Timer cannot take
			// new tasks.
			timer.cancel();
			uploadTimer.cancel();
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);

			// release keyguard
			synchronized (TAG) {
				// Gives the keyguard back to the system when the service goes away.
				restoreKeyguard(keyguardLock);
			}
		}
		Logger.logInfoText(TAG, "} Service onDestroy");
	}

	/**
	 * Accepts null, which is the case before onCreate has disabled any lock.
	 */
	private static void restoreKeyguard(
			KeyguardManager.KeyguardLock keyguardLock) {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
	}

	private final MessageHandler networkCallback = new MessageHandler() {
		public final boolean handle(Message message) {
			Bundle data = message.getData();
			// Both flags default to false when the bundle lacks the key; the handler only logs
			// them and returns false.
			boolean networkAvailable = data.getBoolean("IsNetworkAvailable", false);
			boolean wifiAvailable = data.getBoolean("IsWifiAvailable", false);
			Logger.logDebug(LockScreenService.TAG, "New status : network = "
					+ Boolean.toString(networkAvailable) + "; wifi = "
					+ Boolean.toString(wifiAvailable));
			return false;
		}
	};

	private final MessageHandler screenCallback = new MessageHandler() {
		public final boolean handle(Message message) {
			// Always returns true without reading the message.
			return true;
		}
	};
    /**
     * Passed as the first argument to TagQueryTask on every wallpaper query.
     */
    private int  requestType=1;
    /**
     * Holds the value of getUserKey(), passed as TagQueryTask's second argument.
     */
    private  String serverUrl;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// A "stopDaemon" intent clears daemonRunning and sends SIGKILL to the first pid in
    	// daemonPids; any other intent, or null, skips this.
    	if ((intent != null) && ("stopDaemon".equals(intent.getAction()))) {
    		daemonRunning = false;
    		Command.sendSignal("SIGKILL", daemonPids[0]);
    	}
       // The flags received are replaced by START_FLAG_REDELIVERY before delegating to the parent
       // class.
       return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }
   @Override
   public void onTaskRemoved(Intent intent) {
        Intent restartIntent = new Intent(getApplicationContext(),  getClass());
        restartIntent.setPackage(getPackageName());
        // The one-shot PendingIntent, with request code 1, starts this same class in this package.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartIntent, PendingIntent.FLAG_ONE_SHOT);
        ((AlarmManager)getApplicationContext().getSystemService(ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, 1000L + SystemClock.elapsedRealtime(), pendingIntent);
        // Sets an ELAPSED_REALTIME alarm one second ahead, so removing the task from recents
        // restarts the service.
        super.onTaskRemoved(intent);
    }
  
 
   /**
    * Without a network it shows a toast and returns. Otherwise it runs TagQueryTask, then one
    * ImageCheckTask per returned item, then a download thread per checked image.
    */
   void loadWallPaper(Context context){
	   if(!DeviceUtils.isNetworkAvailable(context))
       {
		   ToastUtils.show("无网络链接...");
       
       }
       else{
    	   serverUrl=PrefsProvider.getAppPrefs().getUserKey();  
         final TagQueryTask task = new TagQueryTask( requestType,serverUrl, new TagCallback() {
		       public void onResult(JSONObject result) {	
			  if(result!=null){
				   JSONArray array = result.optJSONArray("wallPaperInfo");
				   // A null result, or a missing or empty "wallPaperInfo" array, ends the chain
				   // with nothing stored.
				   if(array!=null&&array.length()>0){
					   
					   JSONObject item = null;
					   WallpaperInfo info=null;
					 for(int i = 0; i <array.length(); i++){
					 try {
					      // If this item fails to parse, item keeps the previous iteration's
					      // object. On the first iteration it stays null, and the
					      // NullPointerException is caught by the catch below.
					      item = array.getJSONObject(i);
						} catch (JSONException e1) {
							e1.printStackTrace();
					 }
					try {
						info = new WallpaperInfo();
						wallPaperInfo = info;
						final WallpaperInfo itemInfo = info;
						String  content=item.optString("description");
						info.content=content;//配图描述
						String  imagePath=item.optString("downloadUrl");
						if(PrefsProvider.getAppPrefs().isWordFollowWallpaper()){
							PrefsProvider.getAppPrefs().setSentenceFollow(content);
						}
						
						info.imageUrl=imagePath;//下载地址
						info.count=item.optInt("praiseTimes");
						info.imageId=item.optLong("imageId");
						// Each item overwrites the stored id and name. With two items, the
						// preferences end with the second one's values, while the stored path
						// belongs to whichever download finishes last.
						PrefsProvider.getAppPrefs().setWallpaperId(item.optLong("imageId"));
						info.praised=item.optBoolean("praiseFlag");
						info.wallpaperName=item.optString("wallPaperName");
						PrefsProvider.getAppPrefs().setWallpaperName(item.optString("wallPaperName"));												
						info.tag=item.optString("tag");
						info.author=item.optString("author");
						info.path=item.optString("wallPaperFileName");
						
						// The download URL used later comes from this check's response, not from
						// the item's own "downloadUrl".
						ImageCheckTask imageCheckTask = new ImageCheckTask(info.imageId, new ImageCheckCallback(){

							@Override
							public void onResult(JSONObject message) {
								 final String imageurl= message.optString("downloadUrl");
								 
								 new Thread(new Runnable(){
									public void run() {
									
											// Runs on a new thread because it opens a network
											// stream; the file is named after the image id.
											InputStream bitmap = HttpUtil.openStream(imageurl);
											String name = String.valueOf(itemInfo.imageId);
											String path = WallPaperFiles.saveWallPaperFile(name, bitmap ,itemInfo);
											// Only a non-empty saved path updates the wallpaper
											// preference, signals the dispatcher with what 1055
											// and bumps the update count.
											if(!TextUtils.isEmpty(path)) {
												PrefsProvider.getAppPrefs().setWallpaper(path);				
												EventDispatcher.getInstance(MyApplication.getAppContext()).handler.sendEmptyMessage(1055);
												PrefsProvider.getPointsPrefs().addUpdateWallpaperCount();
											}
									      }
								    }).start();
							 }});
						imageCheckTask.execute(19);
						
					} catch (Exception e) {
					
					 e.printStackTrace(); 
					} 
					}
				}
                 }
             }
         });
        task.execute(21);
	    	   
       }   
   
   }
  
	 // 使用广播 把数据告诉服务
		private BroadcastReceiver showViewReceiver = new BroadcastReceiver() {

			// Called for the show-view broadcast registered in onCreate, and shows the float
			// notice window with true.
			@Override
			public void onReceive(Context context, Intent intent) {
				screenStateController.show(true);
			}

		};
		FloatNoticeWindow screenStateController;
		private BroadcastReceiver showAgainReceiver = new BroadcastReceiver() {

			// Same window as the show-view receiver, shown with false for the show-again
			// broadcast.
			@Override
			public void onReceive(Context context, Intent intent) {
				screenStateController.show(false);
			}

		};
		/**
		 * The 1113 case below reads this field, and its background loop waits for it to become
		 * non-empty.
		 */
		String wallPaperPath;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {			
				case 1113:
				// If the path is already set, the lock view is released and the wallpaper and
				// count are updated at once. Otherwise an AsyncTask polls the field in
				// doInBackground and does the same updates in onPostExecute on the main thread.
				if(!TextUtils.isEmpty(wallPaperPath)){
				LockScreenManager.getInstance(MyApplication.getAppContext()).releaseLockView();
				PrefsProvider.getAppPrefs().setWallpaper(wallPaperPath);				
				PrefsProvider.getPointsPrefs().addUpdateWallpaperCount();
				}else{
					new AsyncTask<String, Integer, String>() {
						@Override
						protected void onPostExecute(String result) {
							LockScreenManager.getInstance(MyApplication.getAppContext()).releaseLockView();
							PrefsProvider.getAppPrefs().setWallpaper(wallPaperPath);				
							PrefsProvider.getPointsPrefs().addUpdateWallpaperCount();
						}
						@Override
						protected void onPreExecute() {
						}
						@Override
						protected String doInBackground(String... arg0) {
							//如果下载失败的话，会一直卡在这里
							while(true){
								if(!TextUtils.isEmpty(wallPaperPath)){
									return "";
								}			
							}
						}
					}.execute();						
				}
			}
		}
	   };

}
