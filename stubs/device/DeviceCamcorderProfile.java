// Device stand-in (not a library): the camcorder profiles of the device's cameras (DeviceCamera)
// under Robolectric, which has none: 720p and 480p, MPEG-4 with H.264 video and AAC audio.
package device;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;

@Implements(CamcorderProfile.class)
public class DeviceCamcorderProfile extends ShadowCamcorderProfile {

    @Implementation
    protected static CamcorderProfile get(int cameraId, int quality) {
        if (cameraId < 0 || cameraId >= DeviceCamera.CAMERAS) {
            return null;
        }
        switch (quality) {
            case CamcorderProfile.QUALITY_720P:
                return profile(quality, 1280, 720, 3_000_000);
            case CamcorderProfile.QUALITY_480P:
                return profile(quality, 720, 480, 2_000_000);
            default:
                return null;
        }
    }

    private static CamcorderProfile profile(int quality, int width, int height, int videoBitRate) {
        return createProfile(30, quality, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, videoBitRate, 30,
                width, height, MediaRecorder.AudioEncoder.AAC, 96_000, 48_000, 1);
    }
}
