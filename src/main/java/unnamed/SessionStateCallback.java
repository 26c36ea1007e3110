/*
 * Finishes the camera2 setup once the capture session is configured. It stores the session in the
 * owner, clears failed, wakes lock waiters and carries out a deferred torch request.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class SessionStateCallback extends CameraCaptureSession.StateCallback {
    final Camera2Flashlight owner;

    SessionStateCallback(Camera2Flashlight owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        owner.session = session;
        FlashlightBase.failed = false;
        Camera2Flashlight.signalSessionReady();
        if (owner.torchPending) {
            // torchPending is cleared before turnOn runs. turnOn now finds the session and request
            // ready, so it switches the torch on instead of deferring again.
            owner.torchPending = false;
            owner.turnOn();
            // The torch lit after the tap returned: the flashlight screen redraws its icon.
            owner.context.sendBroadcast(new Intent("torch_state_changed"));
        }
    }
}
