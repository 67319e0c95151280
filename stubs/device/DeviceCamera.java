// Device stand-in (not a library): the cameras of the device the app runs on under Robolectric,
// which has none. Camera 0 faces back, camera 1 (CAMERA_FACING_FRONT, the id the webcam opens)
// faces front; both record the video sizes of their camcorder profiles (DeviceCamcorderProfile).
package device;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    static final int CAMERAS = 2;

    @Implementation
    protected static int getNumberOfCameras() {
        return CAMERAS;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo) {
        cameraInfo.facing = cameraId == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        cameraInfo.orientation = cameraId == 0 ? 90 : 270;
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        parameters.set("video-size-values", "1280x720,720x480");
        return parameters;
    }
}
