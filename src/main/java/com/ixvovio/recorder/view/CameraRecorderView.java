package com.ixvovio.recorder.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import app.logging.Logger;

import java.io.IOException;
import java.util.List;
import org.koin.java.KoinJavaComponent;

/**
 * Records front-camera video with a live preview using the legacy Camera and MediaRecorder APIs.
 */
public class CameraRecorderView extends OverlayView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private MediaRecorder mediaRecorder;
    private Camera camera;
    private boolean recording = false;
    private final Logger logger = KoinJavaComponent.inject(Logger.class).getValue();

    public CameraRecorderView(Context context) {
        super(context);
        try {
            // If opening fails, camera stays null. The next block then throws and logs, and no
            // surface callback is added.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } catch (Exception e) {
            logger.error("IxvovioCameraView Failed to open the camera");

        }
        try {
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedVideoSizes();
            if (sizes != null) {
                int max = 0;
                for (int i = 0; i < sizes.size(); i++) {
                    Camera.Size size = sizes.get(i);
                    int area = size.height * size.width;
                    if (area > max && area < 1700000) {
                        max = area;

                    }
                }
                // Surface callbacks, and so the preview, are registered only when the camera
                // reports video sizes.
                surfaceHolder = getHolder();
                surfaceHolder.addCallback(this);
            }
        } catch (Exception e) {
            logger.error("IxvovioCameraView Could not get camera sizes on the phone");

        }

    }

    private boolean prepareRecorder(String path){

        try {

            mediaRecorder = new MediaRecorder();
            // Step 1: Unlock and set camera to MediaRecorder
            camera.unlock();
            // The camera must be unlocked before MediaRecorder can use it. releaseRecorder locks
            // it again.
            mediaRecorder.setCamera(camera);
            // Step 2: Set sources
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Step 3: Set a CamcorderProfile

            CamcorderProfile profile=CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
            // Overrides the 720p profile: 1,400,000 bit/s video, 30 fps, 96,000 bit/s audio.
            profile.videoBitRate = 1400000;
            profile.videoFrameRate = 30;
            profile.audioBitRate = 96 /*Kbits*/ * 1000 ;

            // MediaRecorder requires this order: sources, then profile, then output file, then
            // prepare.
            mediaRecorder.setProfile(profile);

            // Step 4: Set output file
            mediaRecorder.setOutputFile(path);
            // Step 5: Set the preview output

            mediaRecorder.setPreviewDisplay(getHolder().getSurface());
            // Tags the output for 270° playback rotation. The frames themselves are not rotated.
            mediaRecorder.setOrientationHint(270);

            // Step 6: Prepare configured MediaRecorder
            try {
                mediaRecorder.prepare();
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
                // On prepare failure the recorder is released and the camera relocked.
                releaseRecorder();
                return false;
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getContext(),e.toString(),Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * A second call does nothing, because mediaRecorder is null after the first. The camera is
     * relocked only when a recorder existed.
     */
    private void releaseRecorder(){
        if(mediaRecorder!=null) {
            mediaRecorder.reset();   // clear recorder configuration
            mediaRecorder.release(); // release the recorder object
            mediaRecorder = null;
            camera.lock();           // lock camera for later use
        }
    }

    @Override
    public boolean startRecording(String path) {
        boolean success = false;
        if(prepareRecorder(path)) {
            try {
                mediaRecorder.start();
                success = true;
                recording = true;
            } catch (Exception e) {
                logger.error("IxvovioCameraView  could not start the camera error:" + e.getLocalizedMessage());
                success = false;
                releaseRecorder();
                recording = false;
            }
        } else {
            logger.error("IxvovioCameraView  could not prepare video recorder for the specified path");
            success = false;
            releaseRecorder();
            recording = false;
        }
        return success;
    }

    @Override
    public void stopRecording() {
        // Does nothing unless a start succeeded.
        if(!recording)return;

        try {
            mediaRecorder.stop();  // stop the recording
            releaseRecorder();
            camera.lock();
            recording = false;
        } catch (Exception e) {
            logger.error("IxvovioCameraView Failed to stop recording");
            releaseRecorder();
            recording = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Restarts the preview on the changed surface. Stop errors are ignored since the preview
        // may not be running yet.
        if (surfaceHolder.getSurface() == null){

            return;
        }

        try {
            camera.stopPreview();

        } catch(Exception e){
        }

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();

        } catch (Exception e){
            logger.error("IxvovioCameraView " + e.getMessage());

        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview as soon as the surface exists.
        try {
            Log.i("IxvovioCameraView ", "surface created");
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            logger.error("IxvovioCameraView " + e.getMessage());

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview's surface goes with the view, so the camera opened in the constructor is
        // released for others.
        camera.release();
    }
}
