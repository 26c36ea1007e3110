/*
 * Shows messages through one reused Toast, created on first use with the application context and
 * anchored to the bottom. A different message replaces its text before it is shown again, and a
 * repeated message is shown again as it is.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mideza.lock.base.MyApplication;

/** 避免多次重复显示同一个Toast消息*/
public final class ToastUtils {
	private static Toast toast = null;
	private static View contentView = null;
	private static TextView messageView = null;
	private static String lastMessage;
	private static long lastShownTime = 0;// 上一次Toast显示的时间
	private static long currentTime = 0;

	/**
	 * 显示Toast消息(单例模式).
	 * 
	 * @param message Toast消息
	 */
	public static void show(String message) {
		long delay = 0;
		if (toast == null) {
			// The first message is shown but not stored in lastMessage, so the next call with the
			// same text takes the text-replacing branch.
			toast = Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
			lastShownTime = System.currentTimeMillis();
		} else {
			
			currentTime = System.currentTimeMillis();
			// 对比前后两次Toast消息是否一样
			if (message.equals(lastMessage)) {
				// The time since the last show; only a positive gap reshows the repeated message.
				delay = currentTime - lastShownTime;
				if (delay > 0) {
					toast.show();
				}
			} else {
				lastMessage = message;
				toast.setText(message);
				toast.show();
			}
		}
		lastShownTime = currentTime;

	}
}
