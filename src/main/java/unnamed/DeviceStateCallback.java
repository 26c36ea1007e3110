/*
 * Completes the camera2 open started by Camera2Flashlight.prepare. On open it stores the device in
 * the owner and builds a capture request with torch flash mode, aimed at a small offscreen
 * SurfaceTexture. It then starts a capture session whose SessionStateCallback finishes the setup.
 * On an open error it reports through the owner's handleError.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

final class DeviceStateCallback extends CameraDevice.StateCallback {
    final Camera2Flashlight owner;
    /**
     * Not a torch switch: this holds the showError value from prepare and only decides whether
     * onError broadcasts.
     */
    boolean torchOnOpen;

    public DeviceStateCallback(Camera2Flashlight owner, boolean turnOn) {
        super();
        this.owner = owner;
        this.torchOnOpen = turnOn;
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        // An open error drops any pending torch request and is reported ("init_camera_error").
        this.owner.torchPending = false;
        this.owner.handleError(torchOnOpen);
    }

    @Override
    public final void onOpened(CameraDevice device) {
        this.owner.device = device;
        try {
            try {
                // If TEMPLATE_MANUAL throws IllegalArgumentException, TEMPLATE_PREVIEW is tried
                // instead.
                this.owner.requestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_MANUAL);
            }
            catch (IllegalArgumentException e) {
                try {
                    this.owner.requestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                }
                catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                }
            }

            // The request starts with the flash already in torch mode. turnOn and turnOff set
            // FLASH_MODE again before each repeating request.
            this.owner.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            this.owner.requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
            List<Surface> surfaces = new ArrayList<Surface>();
            // The session needs at least one output surface, and this offscreen texture serves as
            // that target.
            this.owner.texture = new SurfaceTexture(1);
            String cameraId = this.owner.device.getId();
            CameraCharacteristics characteristics = this.owner.cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap configMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = configMap.getOutputSizes(SurfaceTexture.class);
            if(sizes == null || sizes.length == 0) {
                // This exception is not caught below, because only CameraAccessException is
                // handled, so it propagates out of onOpened.
                throw new IllegalStateException("Camera " + cameraId + "doesn\'t support any outputSize.");
            }
            // pick the smallest output size
            Size outSize = sizes[0];
            // Keeps each size that is not larger than the current pick in either dimension. For
            // example, 1920x1080, 640x480, 320x240 ends on 320x240, while 800x400 after 640x480 is
            // skipped because it is wider.
            for (Size size : sizes) {
                if (outSize.getWidth() < size.getWidth() || outSize.getHeight() < size.getHeight()) {
                    continue;
                }
                outSize = size;
            }

            owner.texture.setDefaultBufferSize(outSize.getWidth(), outSize.getHeight());
            owner.surface = new Surface(owner.texture);
            surfaces.add(this.owner.surface);
            this.owner.requestBuilder.addTarget(this.owner.surface);
            // new Handler() binds to this thread's looper, and the session callbacks are delivered
            // there.
            device.createCaptureSession(surfaces, new SessionStateCallback(this.owner), new Handler());
        }
        catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
