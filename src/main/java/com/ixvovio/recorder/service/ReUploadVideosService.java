package com.ixvovio.recorder.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import ext.common.app.api.ApiCallback;
import ext.common.app.api.ApiClient;
import ext.common.app.api.storage.S3Uploader;
import ext.common.app.data.upload.UploadDetails;
import ext.common.app.data.upload.UploadDetailsStore;
import ext.common.app.model.UploadFile;
import ext.common.app.util.AppLogger;

import java.io.File;
import java.util.ArrayList;

/**
 * Re-uploads the screen and camera recordings saved in UploadDetailsStore, one file at a time,
 * then reports the execution as uploaded, wipes the stored details and stops itself.
 */
public class ReUploadVideosService extends Service implements TransferListener {

    /**
     * Files still to upload; the head is the one in flight.
     */
    ArrayList<UploadFile> pendingUploads = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is offered to clients.
        return null;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        String executionId = ((UploadDetailsStore) k.a.e.a.c(UploadDetailsStore.class).getValue()).getUploadDetails().getExecutionId();
        // Only COMPLETED advances the queue; other states leave the head file pending and the
        // service waiting.
        if (state.name().equals(TransferState.COMPLETED.toString())) {
            // Assumes the completed transfer is the head entry; the list must not be empty here.
            pendingUploads.remove(0);
            if (pendingUploads.size() > 0) {
                S3Uploader.upload(getApplication(), executionId, pendingUploads.get(0).getKey(), pendingUploads.get(0).getFilePath(), this);
            } else {
                ApiClient.updateExecutionStatus(getApplication(), new ApiCallback<String>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // A 409 is handled like success, so the local files and details are still
                        // cleared.
                        if (errorCode == 409) {
                            cleanUpAndStop();
                        } else {
                            // Any other error only shows the message; the service keeps running
                            // and the stored details stay for a later attempt.
                            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        cleanUpAndStop();
                        Log.i("UL-API", response);
                    }
                }, executionId, "uploaded");
            }
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

    }

    @Override
    public void onError(int id, Exception ex) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        resumeUploads();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void resumeUploads() {
        UploadDetails upload = ((UploadDetailsStore) k.a.e.a.c(UploadDetailsStore.class).getValue()).getUploadDetails();
        // Upload only with an execution id and at least one recorded file; an id without files
        // just needs its status reported. The 7-day limit is 604,800,000 ms.
        if (!upload.getExecutionId().isEmpty() && (!upload.getCameraFilePath().isEmpty() || !upload.getScreenFilePath().isEmpty())) {
            // Give up when no attempt time is recorded or more than 7 days have elapsed since the last upload attempt
            if (upload.getLastAttemptTime() != 0L && System.currentTimeMillis() < upload.getLastAttemptTime() + 7 * 24 * 60 * 60 * 1000L) {
                // Screen is queued before camera, so it uploads first.
                if (!upload.getScreenFilePath().isEmpty()) {
                    UploadFile screenContents = new UploadFile();
                    screenContents.setKey(upload.getScreenKey());
                    screenContents.setFilePath(upload.getScreenFilePath());
                    pendingUploads.add(screenContents);
                }

                if (!upload.getCameraFilePath().isEmpty()) {
                    UploadFile cameraContents = new UploadFile();
                    cameraContents.setKey(upload.getCameraKey());
                    cameraContents.setFilePath(upload.getCameraFilePath());
                    pendingUploads.add(cameraContents);
                }

                // At least one path is non-empty here, so the list has a head.
                S3Uploader.upload(getApplication(), upload.getExecutionId(), pendingUploads.get(0).getKey(), pendingUploads.get(0).getFilePath(), this);
            } else {
                cleanUpAndStop();
            }
        } else if (!upload.getExecutionId().isEmpty()) {
            ApiClient.updateExecutionStatus(getApplication(), new ApiCallback<String>() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (errorCode == 409) {
                        cleanUpAndStop();
                    } else {
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onSuccess(String response) {
                    cleanUpAndStop();
                    AppLogger.Companion.info("ReUploadVideosService " + response);
                }
            }, upload.getExecutionId(), "uploaded");
        } else {
            // With no execution id there is nothing to report; leftover files are still removed.
            cleanUpAndStop();
        }
    }

    /**
     * Deletes any recorded files, then resets the stored details so the next start finds no
     * execution id and only cleans up and stops.
     */
    private void cleanUpAndStop() {
        UploadDetailsStore savedUploadDetailsWrapper = (UploadDetailsStore) k.a.e.a.c(UploadDetailsStore.class).getValue();

        if (!savedUploadDetailsWrapper.getUploadDetails().getCameraFilePath().isEmpty()) {
            try {
                // A false return from delete is not logged; only an exception is.
                if (new File(savedUploadDetailsWrapper.getUploadDetails().getCameraFilePath()).delete()) {
                    AppLogger.Companion.info("ReUploadVideosService Camera file is deleted from the ReuploadService");
                }
            } catch (Exception e) {
                AppLogger.Companion.error("ReUploadVideosService Camera file is not deleted from the ReuploadService");
            }
        }

        if (!savedUploadDetailsWrapper.getUploadDetails().getScreenFilePath().isEmpty()) {
            try {
                if (new File(savedUploadDetailsWrapper.getUploadDetails().getScreenFilePath()).delete()) {
                    AppLogger.Companion.info("ReUploadVideosService Screen file is deleted");
                }
            } catch (Exception e) {
                AppLogger.Companion.error("ReUploadVideosService Screen file is not deleted");
            }
        }

        // Empty strings and a zero attempt time mark that no upload is pending.
        savedUploadDetailsWrapper.setUploadDetails(new UploadDetails(
                "",
                "",
                "",
                "",
                "",
                0L));

        stopSelf();
    }
}
