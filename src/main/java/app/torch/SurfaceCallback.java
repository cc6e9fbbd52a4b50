/*
 * Surface callback registered by TorchController. Once the surface exists, it attaches the
 * controller's open camera as the preview display and ignores an IOException. The change and
 * destroy events do nothing.
 */
package app.torch;

import android.view.SurfaceHolder;

import java.io.IOException;

class SurfaceCallback implements SurfaceHolder.Callback {

    final TorchController torchController;

    SurfaceCallback(TorchController torchController) {
        this.torchController = torchController;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (torchController.camera != null) {
            try {
                torchController.camera.setPreviewDisplay(holder);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
