/*
 * Turns upload callbacks into messages on SetLocalPaperActiviy's handler. setTotal must be called
 * before setProgress, since the percent is progress divided by the stored total. Progress messages
 * are throttled to the first call and each new multiple of 5.
 */
package unnamed;

import android.os.Message;

import com.mideza.lock.ui.SetLocalPaperActiviy;

/**
 * Forwards upload events to the activity handler: what 0 carries the result in obj, 1 signals an
 * error, 2 carries the percent in arg1.
 */
public final class LocalPaperProgressListener extends Base64ResponseHandler {
	final SetLocalPaperActiviy activity;
	/**
	 * This stays zero until setTotal runs, and a float division by zero does not throw, so early
	 * progress yields a meaningless percent.
	 */
	private float contentLength;
	/**
	 * A value of -1 means no progress message has been sent yet, so the first call always reports.
	 */
	private int lastPercent = -1;

	public LocalPaperProgressListener(SetLocalPaperActiviy activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void setProgress(float progress) {
		Logger.logInfoText("woaini", " progress  " + progress);
		int percent = (int) (progress / contentLength * 100);
		// Example with a total of 200: progress 10 gives 5 and is sent, progress 12 gives 6 and is
		// skipped, and a repeated 5 is skipped. A percent of 0 is sent only as the first report.
		if (lastPercent == -1
				|| (percent != 0 && percent % 5 == 0 && percent != lastPercent)) {
			lastPercent = percent;
			Message msg = Message.obtain();
			msg.what = 2;
			msg.arg1 = lastPercent;
			activity.handler.sendMessage(msg);
			if (percent == 100) {
				// 图片下载完毕，重置状态 一定要保证每次下载结束之后，重置lastPercent
				lastPercent = 0;
			}
		}
	}

	@Override
	public final void setTotal(float totalLength) {
		contentLength = totalLength;
		Logger.logInfoText("yanhairong", " setContentLength  " + contentLength);
	}

	@Override
	public final void onResult(String result) {
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onError(Throwable error) {
		Logger.logErrorObjects(error.toString());
		activity.handler.sendEmptyMessage(1);
	}
}
