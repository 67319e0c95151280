/*
 * Runs as a started service that, on creation, reads the saved execution code and recording paths
 * and drives an upload chain that sends one file at a time. resumeUploads fills pendingUploads and
 * starts the head of the queue. Each upload's completion enters onStateChanged, which drops the
 * head and either uploads the next file or calls reportUploaded. A successful or 409 status report
 * leads to cleanUpAndStop, which deletes the local files, resets the saved details and stops the
 * service. An upload error stops the service without clearing anything.
 */
package com.ixvovio.recorder.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import app.logging.Logger;
import app.model.MediaFile;
import app.network.error.NetworkError;
import app.network.upload.AmazonUploadManager;
import app.recorder.core.network.ApiClient;
import app.state.misc.VideoInfoAccess;
import app.state.misc.VideoInformation;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import org.koin.java.KoinJavaComponent;

import java.io.File;
import java.util.ArrayList;

/**
 * Re-uploads the screen and camera recordings saved in VideoInfoAccess, one file at a time,
 * then reports the execution as uploaded, wipes the stored details and stops itself.
 */
public class ReUploadVideosService extends Service implements TransferListener {

    /**
     * Queue of files still to send. The head is always the file whose upload is in flight, which
     * is why onStateChanged removes index 0 on completion.
     */
    ArrayList<MediaFile> pendingUploads = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Logger logger = KoinJavaComponent.inject(Logger.class).getValue();

    /**
     * Returning null means clients cannot bind, so the service runs only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // The execution code is read again from the saved details on each step, so those details
        // must stay in place until the chain ends.
        String executionId = KoinJavaComponent.inject(VideoInfoAccess.class).getValue().getVideoInformation().getCode();
        // Only the COMPLETED state advances the queue; any other state is ignored.
        if (state.name().equals(TransferState.COMPLETED.toString())) {
            // With both files queued, the first completion leaves the camera file and uploads it;
            // the second completion empties the list and reports the status.
            pendingUploads.remove(0);
            if (pendingUploads.size() > 0) {
                upload(executionId, pendingUploads.get(0));
            } else {
                reportUploaded(executionId);
            }
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

    }

    @Override
    public void onError(int id, Exception ex) {
        // The stored details stay, so the next start uploads the files again.
        logger.error("ReUploadVideosService upload failed: " + ex.getMessage());
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        resumeUploads();
    }

    @Override
    public void onDestroy() {
        // Disposing the pending upload and status request keeps their callbacks from running after
        // the service is gone.
        disposables.clear();
        super.onDestroy();
    }

    private void resumeUploads() {
        VideoInformation upload = KoinJavaComponent.inject(VideoInfoAccess.class).getValue().getVideoInformation();
        // Three cases: a code with at least one file uploads, a code with no files only reports
        // the status, and no code just clears the saved details.
        if (!upload.getCode().isEmpty() && (!upload.getWebCamFile().isEmpty() || !upload.getScreenFile().isEmpty())) {
            // Give up when no attempt time is recorded or more than 7 days have elapsed since the last upload attempt
            if (upload.getExpireTime() != 0L && System.currentTimeMillis() < upload.getExpireTime() + 7 * 24 * 60 * 60 * 1000L) {
                if (!upload.getScreenFile().isEmpty()) {
                    // The screen file is queued before the camera file, so it is uploaded first.
                    pendingUploads.add(new MediaFile(upload.getScreenFile(), upload.getScreenName()));
                }

                if (!upload.getWebCamFile().isEmpty()) {
                    pendingUploads.add(new MediaFile(upload.getWebCamFile(), upload.getWebCamName()));
                }

                upload(upload.getCode(), pendingUploads.get(0));
            } else {
                cleanUpAndStop();
            }
        } else if (!upload.getCode().isEmpty()) {
            reportUploaded(upload.getCode());
        } else {
            cleanUpAndStop();
        }
    }

    /**
     * Uploads one file under its name; completion counts as the transfer's COMPLETED state.
     */
    private void upload(String executionId, MediaFile file) {
        disposables.add(new AmazonUploadManager(getApplication()).uploadVideo(file.getFileName(), file.getFilePath(), executionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long bytes) {
                        // Byte counts are passed with a total of 0 to onProgressChanged, which
                        // does nothing with them.
                        onProgressChanged(0, bytes, 0);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The qualified call reaches the service's onError, which logs and stops
                        // the service, rather than this observer's own onError.
                        ReUploadVideosService.this.onError(0, new Exception(error));
                    }

                    @Override
                    public void onComplete() {
                        onStateChanged(0, TransferState.COMPLETED);
                    }
                }));
    }

    /**
     * A 409 answer counts as success, so the local files and details are still cleared. Any other
     * error only shows the message; the service keeps running and the stored details stay for a
     * later attempt.
     */
    private void reportUploaded(String executionId) {
        disposables.add(ApiClient.updateResultStatus(getApplication(), logger, executionId, "uploaded")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        cleanUpAndStop();
                        Log.i("UL-API", response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof NetworkError && ((NetworkError) error).getCode() == 409) {
                            cleanUpAndStop();
                        } else {
                            // The Toast is shown on the main thread, which observeOn ensures here.
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }));
    }

    private void cleanUpAndStop() {
        VideoInfoAccess savedUploadDetailsWrapper = KoinJavaComponent.inject(VideoInfoAccess.class).getValue();

        if (!savedUploadDetailsWrapper.getVideoInformation().getWebCamFile().isEmpty()) {
            try {
                // A delete that returns false is not logged; only a thrown exception reaches the
                // error log.
                if (new File(savedUploadDetailsWrapper.getVideoInformation().getWebCamFile()).delete()) {
                    logger.info("ReUploadVideosService Camera file is deleted from the ReuploadService");
                }
            } catch (Exception e) {
                logger.error("ReUploadVideosService Camera file is not deleted from the ReuploadService");
            }
        }

        if (!savedUploadDetailsWrapper.getVideoInformation().getScreenFile().isEmpty()) {
            try {
                if (new File(savedUploadDetailsWrapper.getVideoInformation().getScreenFile()).delete()) {
                    logger.info("ReUploadVideosService Screen file is deleted");
                }
            } catch (Exception e) {
                logger.error("ReUploadVideosService Screen file is not deleted");
            }
        }

        // Empty strings and a time of 0 make the next resumeUploads take the no-code branch, so a
        // restart only clears and stops.
        savedUploadDetailsWrapper.setVideoInformation(new VideoInformation(
                "",
                "",
                "",
                "",
                "",
                0L));

        stopSelf();
    }
}
