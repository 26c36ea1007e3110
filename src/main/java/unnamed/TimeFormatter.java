/*
 * Formats a millisecond timestamp as a today, yesterday or day-before label plus HH:mm when it
 * falls on one of those local days, and otherwise as a full yy-MM-dd HH:mm date.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public final class TimeFormatter {
	
	/**
	 * 将毫秒级时间戳转换为至少精确到小时的可读时间
	 * @param timestamp 毫秒级时间戳
	 */
	public static String formatTimestamp(long timestamp) {
		// Offset compares local calendar days, counted from the epoch.
		String result = "";
		Date today = new Date(System.currentTimeMillis());
		Date date = new Date(timestamp);
		// Adding the zone offset before dividing makes the day number change at local midnight;
		// e.g. 23:30 and 00:30 local time give numbers one apart although they are an hour apart.
		int todayInt = (int) ((today.getTime() + TimeZone.getDefault().getOffset(today.getTime())) / DateUtils.DAY_IN_MILLIS);
		int dateInt = (int) ((date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) / DateUtils.DAY_IN_MILLIS);
		int offset = todayInt - dateInt;
		switch (offset) {
		case 0:
			result = "今天 " + formatClock(timestamp);
			break;
		case 1:
			result = "昨天 " + formatClock(timestamp);
			break;
		case 2:
			result = "前天 " + formatClock(timestamp);
			break;
		// Future timestamps give a negative offset and also end up here.
		default:
			result = new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date(timestamp));
			break;
		}
		return result;
	}
	
	private static String formatClock(long timestamp) {
		return new SimpleDateFormat("HH:mm").format(new Date(timestamp));
	}
}
