/*
 * A process-wide singleton over the "lock_view_config" preferences, exposing the lock screen type
 * and the wrong-password countdown. The first context passed to getInstance is kept for the life
 * of the process, and later calls ignore their argument.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class LockViewConfig {
	private SharedPreferences prefs;
	private static LockViewConfig instance;
	private Context context;
	private LockViewConfig(Context context){
		// Above Froyo, MODE_MULTI_PROCESS makes the preferences reread values written by other
		// processes. Older releases use MODE_PRIVATE.
		prefs = context.getSharedPreferences("lock_view_config", Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
		this.context = context;
	}
	public static LockViewConfig getInstance(Context context){
		if(instance == null){
			synchronized (LockViewConfig.class) {
				if(instance == null){
					instance = new LockViewConfig(context);
				}
			}
		}
		return instance;
	}
	
	public final int getScreenType(){
		return prefs.getInt("locke_screen_type", 0);
	}
	
	public final void setWrongPasswordCountdown(int countdown){
		// commit writes synchronously and returns only once the value is stored.
		prefs.edit().putInt("lock_wrong_password_input_countdown", countdown).commit();
	}
	
	public final int getWrongPasswordCountdown(){
		return prefs.getInt("lock_wrong_password_input_countdown", 0);
	}
}
