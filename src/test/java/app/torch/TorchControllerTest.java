/*
 * Checks TorchController against Robolectric's camera shadow. start opens the camera, starts the
 * preview and reports whether torch switching is possible; turnOn and turnOff set the flash mode;
 * release stops the preview, frees the camera and removes the surface callback. flashModes sets
 * which modes camera 0 will report when the controller opens it.
 */
package app.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class TorchControllerTest {

    /** Sets the flash modes camera 0 reports from now on. */
    private static void flashModes(String... modes) {
        // Opening and releasing here leaves camera 0 free for the controller under test.
        Camera camera = Camera.open();
        shadowOf(camera.getParameters()).setSupportedFlashModes(modes);
        camera.release();
    }

    @Test
    public void startsPreviewSwitchesTheTorchAndReleases() {
        flashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        SurfaceView surface = new SurfaceView(RuntimeEnvironment.getApplication());
        TorchController torch = new TorchController();
        assertTrue(torch.start(surface));
        // The controller's camera field is read directly, so the shadow tracks the same instance
        // the controller opened.
        ShadowCamera camera = shadowOf(torch.camera);
        assertTrue(camera.isPreviewing());

        SurfaceHolder holder = surface.getHolder();
        // Fires surfaceCreated by hand on every registered callback, and the controller responds
        // by attaching the holder as the preview display.
        shadowOf(surface).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(holder));
        assertSame(holder, camera.getPreviewDisplay());

        torch.turnOn();
        // The mode is read back from the camera's parameters, so turnOn must have applied them to
        // the camera.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.camera.getParameters().getFlashMode());
        torch.turnOff();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch.camera.getParameters().getFlashMode());

        torch.release();
        assertFalse(camera.isPreviewing());
        assertTrue(camera.isReleased());
        // release must also unregister the controller's callback from the holder.
        assertTrue(shadowOf(surface).getFakeSurfaceHolder().getCallbacks().isEmpty());
    }

    @Test
    public void startIsRefusedWithoutTorchOrOffModeAndReleaseStillClosesTheCamera() {
        // Robolectric's default camera offers auto, on and off, but no torch
        TorchController torch = new TorchController();
        SurfaceView surface = new SurfaceView(RuntimeEnvironment.getApplication());
        // start fails because the default modes lack torch.
        assertFalse(torch.start(surface));
        // After a refused start, turnOn leaves the mode at auto.
        torch.turnOn();
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, torch.camera.getParameters().getFlashMode());
        // The camera stays open after a refused start, so release must still close it.
        torch.release();
        assertTrue(shadowOf(torch.camera).isReleased());

        flashModes(Camera.Parameters.FLASH_MODE_TORCH);
        // Torch without an off mode is refused too, so start needs both.
        assertFalse(new TorchController().start(surface));
    }
}
