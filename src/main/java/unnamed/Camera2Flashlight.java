/*
 * Runs the torch through the camera2 API as one shared instance. prepare opens camera "0"
 * asynchronously. DeviceStateCallback then stores the device and builds the capture request, and
 * SessionStateCallback stores the session. Until both exist, turnOn only sets torchPending, and
 * the session callback switches the torch on later. torchOn, busy, failed and lock are static in
 * FlashlightBase and shared with every flashlight.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.view.Surface;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class Camera2Flashlight extends FlashlightBase {
    private static Camera2Flashlight instance = null;

    CameraManager cameraManager;
    CameraDevice device;
    CameraCaptureSession session;
    Surface surface;
    SurfaceTexture texture;
    CaptureRequest.Builder requestBuilder;
    boolean torchPending;

    private Camera2Flashlight(Context context) {
        super(context);
    }

    /**
     * Creates the instance lazily; the context from the first call is kept as its application
     * context.
     */
    static Camera2Flashlight getInstance(Context context) {
        if (instance == null) {
            instance = new Camera2Flashlight(context);
        }
        return instance;
    }

    /**
     * Wakes one thread waiting on the shared lock, if there is one. It is called when a session is
     * configured and on reset.
     */
    public static void signalSessionReady() {
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public final void prepare() {
        prepare(true);
    }

    @Override
    public final void prepare(boolean showError) {

        // Opens the camera only when the device or the session is missing. No handler is passed,
        // so the open completes later on the calling thread's looper.
        if (device == null || session == null) {
            cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                // showError is passed to DeviceStateCallback, which uses it on an open error to
                // decide whether to broadcast.
                cameraManager.openCamera("0", new DeviceStateCallback(this, showError), null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void turnOn() {
        prepare(true);
        // Right after the first prepare the camera is still opening, so the request is deferred
        // through torchPending.
        boolean pend = (requestBuilder == null) || (session == null);
        if (!pend) {
            try {
                requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
                // A repeating request keeps the flash in torch mode. torchOn is set only after the
                // request was submitted without an exception.
                session.setRepeatingRequest(requestBuilder.build(), null, null);
            } catch (CameraAccessException cae) {
                cae.printStackTrace();
                return;
            }
            super.turnOn();
        } else {
            torchPending = true;
        }
    }

    @Override
    public final void turnOff() {
        // Without a session nothing is sent and torchOn keeps its value.
        boolean pend = (requestBuilder == null) || (session == null);
        if (!pend) {
            try {
                requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                session.setRepeatingRequest(requestBuilder.build(), null, null);
            } catch (CameraAccessException cae) {
                cae.printStackTrace();
                return;
            }
            super.turnOff();
        }
    }

    @Override
    public final void resetState() {
        // Waiters on the lock are woken before anything is closed.
        signalSessionReady();
        if (device != null && session != null) {
            // The session is closed before its device, and both are nulled so the next prepare
            // opens the camera again.
            session.close();
            device.close();
            device = null;
            session = null;
            super.resetState();
        } else {
            // With no open session a device already opened is closed and torchOn is cleared; busy
            // and failed keep their values.
            if (device != null) {
                device.close();
                device = null;
            }
            torchOn = false;
        }
    }
}
