/*
 * Shared flashlight that chooses between two paths: camera2, delegated to Camera2Flashlight, and
 * the legacy Camera API with a torch flash mode. The choice is made once in the constructor from
 * the platform version and from device brand and model checks. torchOn is static in
 * FlashlightBase, so the guards in turnOn and turnOff also see state that the delegate set.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

public final class CameraFlashlight extends FlashlightBase {
    private static CameraFlashlight instance = null;
    private Camera camera;
    private Camera2Flashlight camera2Flashlight;

    private CameraFlashlight(Context context) {
        super(context);
        // camera2 requires Lollipop or later. The checks that follow turn it off again for one
        // brand and one model, which then use the legacy API.
        camera2Supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (camera2Supported)
            camera2Flashlight = Camera2Flashlight.getInstance(context);
        if (camera2Supported && Build.BRAND.toLowerCase().equals("lenovo"))
            camera2Supported = false;
        if (Build.MODEL.toLowerCase().equals("vivo X5Pro D".toLowerCase()))
            camera2Supported = false;
    }

    public static CameraFlashlight getInstance(Context context) {
        if (instance == null) {
            instance = new CameraFlashlight(context);
        }
        return instance;
    }

    private void openCamera(boolean showError) {
        if (camera == null) {
            try {
                // The camera is opened once and kept until resetState releases it.
                camera = Camera.open();
            } catch (Exception exception) {
                exception.printStackTrace();
                // failed is set after handleError because handleError runs resetState, which
                // clears it.
                super.handleError(showError);
                failed = true;
            }
        }
    }

    @Override
    public final void prepare() {
        prepare(true);
    }

    @Override
    public final void prepare(boolean showError) {
        if (camera2Supported) {
            if (camera2Flashlight == null)
                camera2Flashlight = Camera2Flashlight.getInstance(context);
            camera2Flashlight.prepare(showError);
        } else {
            openCamera(showError);
        }
    }

    @Override
    public final void turnOn() {
        // Returns at once when the shared flag says the torch is already on, whichever path
        // switched it on.
        if (torchOn) return;
        if (camera2Supported) {
            if (camera2Flashlight == null)
                camera2Flashlight = Camera2Flashlight.getInstance(context);
            // On the camera2 path torchOn may be set only later, once the session is configured.
            camera2Flashlight.turnOn();
        } else {
            openCamera(true);
            if (camera != null) {
                Camera.Parameters params;
                try {
                    // If reading the parameters throws, the method returns with the torch off and
                    // torchOn unchanged.
                    params = camera.getParameters();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
                camera.startPreview();
                super.turnOn();
            }
        }
    }

    @Override
    public final void turnOff() {
        if (!torchOn) return;
        if (camera2Supported) {
            camera2Flashlight.turnOff();
        } else {
            if (camera != null) {
                Camera.Parameters params;
                try {
                    params = camera.getParameters();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
                camera.stopPreview();
                super.turnOff();
            }
        }
    }

    @Override
    public final void resetState() {
        // The delegate is reset and dropped. prepare and turnOn fetch the singleton again while
        // camera2 is still selected.
        if (camera2Supported && camera2Flashlight != null) {
            camera2Flashlight.resetState();
            camera2Flashlight = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // The shared flags are cleared last, after both paths have released their camera.
        super.resetState();
    }
}
