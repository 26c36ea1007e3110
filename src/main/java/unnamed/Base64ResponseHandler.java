/*
 * Decodes a Base64 response string and hands the text to the onResult hook, which subclasses
 * override along with onError. A Handler, built only when the constructing thread has a Looper,
 * routes messages with codes 4 and 1 to those two paths on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Base64ResponseHandler implements ProgressCallback {

    private Handler handler;

    public Base64ResponseHandler() {
        // Without a Looper on the constructing thread the no-argument Handler constructor would
        // throw, so handler stays null there.
        if (Looper.myLooper() != null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 4: // on success.
                            Object on_success_args[] = (Object[]) msg.obj;
                            // The success message carries an Object array: element 0 is the status
                            // code and element 2 is the encoded string.
                            onEncodedResult((int) on_success_args[0], (String) on_success_args[2]);
                            break;
                        case 1: // on error.
                            Object on_error_args[] = (Object[]) msg.obj;
                            onError((Throwable) on_error_args[0]);
                            break;
                        case 0: // on progress.
                            Object on_progress_args[] = (Object[]) msg.obj;
                            ((Long) on_progress_args[0]).longValue();
                            ((Long) on_progress_args[1]).longValue();
                            ((Long) on_progress_args[2]).longValue();
                            break;
                    }
                }
            };
        }
    }

    public void onEncodedResult(int statusCode, String responseString) {
        String parsedString = null;
        // A null response skips decoding and reaches onResult as null. Any decode failure is
        // rethrown unchecked, with the class names and the raw response attached.
        if (responseString != null) {
            try {
                parsedString = Base64Codec.decode(responseString, "utf-8");
            } catch (Exception e) {
                String msg = "调用了BASE64解析的类：" + getClass().getName() + "-------" + getClass().getSimpleName() + "\n要解析的信息：\n" + responseString;
                throw new RuntimeException(msg, e);
            }
        }
        onResult(parsedString);
    }

    public void onResult(String string) {
    }

    public void onError(Throwable error) {
    }

    @Override
    public void setProgress(float progress) {

    }

    @Override
    public void setTotal(float total) {

    }
}
