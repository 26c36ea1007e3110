/*
 * Turns each call-state callback into one static flag that other code reads without holding a
 * listener.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** Keeps {@link #inCall} true while the phone rings or a call is off-hook. */
public class CallStateListener extends PhoneStateListener {
    static final String TAG = CallStateListener.class.getSimpleName();
    /**
     * Static and shared by all listeners; the latest callback from any of them decides its value.
     */
    public static boolean inCall = false;

    public CallStateListener(Context context) {
        super();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing and off-hook both differ from idle, so either one sets the flag; only idle
        // clears it.
        inCall = state != TelephonyManager.CALL_STATE_IDLE;
        Logger.logDebug(TAG, "call state " + state);
    }
}
