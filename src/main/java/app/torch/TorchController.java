/*
 * Drives the camera flash as a torch through a running preview. start opens the camera, requires
 * both torch and off flash modes, hooks a SurfaceCallback onto the view's holder and starts the
 * preview. turnOn and turnOff then switch the flash mode only while previewing, and release stops
 * the preview, frees the camera and unhooks the callback.
 */
package app.torch;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class TorchController {

    private static final String TAG = TorchController.class.getSimpleName();
    private static final boolean DEBUG = false;

    private SurfaceHolder surfaceHolder;
    private SurfaceCallback surfaceCallback;

    private boolean previewing = false;

    private Camera.Parameters cameraParameters;
    /**
     * Package-private so SurfaceCallback can hand it the surface holder.
     */
    Camera camera;

    public void turnOn() {
        if (previewing) {
            // The Parameters object saved by start is changed and pushed back; setFlashMode alone
            // has no effect until setParameters.
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParameters);
        }
    }

    public boolean start(SurfaceView surfaceView) {
        boolean available = true;

        // A second call while previewing opens nothing and returns true.
        if (!previewing) {
            camera = Camera.open();
            if (camera == null) {
                available = false;
            } else {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters == null) {
                    available = false;
                } else {
                    List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                    if (supportedFlashModes == null || supportedFlashModes.isEmpty()) {
                        available = false;
                    } else if (!supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                            || !supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        available = false;
                    } else {
                        surfaceHolder = surfaceView.getHolder();
                        surfaceCallback = new SurfaceCallback(this);
                        surfaceHolder.addCallback(surfaceCallback);
                        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

                        camera.startPreview();

                        // Saved last, so turnOn and turnOff only see parameters from a camera
                        // whose preview is running.
                        cameraParameters = parameters;
                        previewing = true;
                    }
                }
            }
        }

        return available;
    }

    public void turnOff() {
        if (previewing) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParameters);
        }
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }

        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }

        // Cleared so turnOn and turnOff become no-ops and a later start opens the camera again.
        previewing = false;
    }
}
