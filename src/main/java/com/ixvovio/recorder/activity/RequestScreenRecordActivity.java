/*
 * Obtains screen-capture consent for the recording service. On creation it binds to the service,
 * and on connection it opens the system screen-capture prompt with request code 1333. When the
 * user accepts, it keeps the result and submits "recorder-record-start" for the session's
 * recording. A successful response turns the saved result into a MediaProjection for the service's
 * listener, while an error or a refusal reports a status instead. Each of these outcomes finishes
 * the activity, and onDestroy unbinds.
 */
package com.ixvovio.recorder.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;

import app.ui.binding.RequestScreenRecordBinding;
import app.logging.Logger;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.service.NewRecordingService;

import org.koin.java.KoinJavaComponent;

public class RequestScreenRecordActivity extends BaseActivity<RequestScreenRecordBinding> {

    /**
     * Set in onServiceConnected and null before the connection arrives.
     */
    private NewRecordingService recordingService;
    private MediaProjectionManager projectionManager;
    /**
     * Holds the consent result until onRequestSuccess, because getMediaProjection needs both the
     * code and the data.
     */
    private int resultCode;
    private Intent resultData;
    private Logger logger;

    @Override protected RequestScreenRecordBinding createBinding(LayoutInflater inflater) {
        return RequestScreenRecordBinding.inflate(inflater);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            logger.info("RequestScreenRecordActivity"+"componentName:"+componentName.toString()
            			 +"binder:"+iBinder.toString()+"is connected");
            NewRecordingService.LocalBinder localBinder = (NewRecordingService.LocalBinder) iBinder;
            recordingService = localBinder.getService();
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            // The prompt is launched only once the service is connected, so the later callbacks
            // can reach its listener.
            startActivityForResult(captureIntent, 1333);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            logger.info("RequestScreenRecordActivity"+"componentName:"+componentName.toString()
            			+"is disconnected");
        }
    };

    @Override
    protected void onRequestError(int code, String message) {
        super.onRequestError(code, message);
        // Passes the server message to the service listener as the new status before closing.
        logger.error("RequestScreenRecordActivity"+"API Request failed"+"code"+code+"message"+message);
        recordingService.getListener().onStatusChanged(message);
        finish();
    }

    @Override
    protected void onRequestSuccess(String responseCode) {
        super.onRequestSuccess(responseCode);
        // The projection is created only after the server accepted the start request.
        MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
        if(recordingService != null) 
        recordingService.getListener().onProjectionReady(mediaProjection);
        else logger.error("RequestScreenRecordActivity"+"Recorder service is null");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The else branch covers a refused prompt and any other request code: the service is told,
        // stopped and the activity closes.
        if (requestCode == 1333 && resultCode == Activity.RESULT_OK) {
            this.resultCode = resultCode;
            this.resultData = data;
            // When the session has no recording, no request is sent and the activity does not
            // finish here.
            if (session.getRecording() != null)
                submitRequest(session.getRecording().getResultId(),"recorder-record-start");
        } else {
            recordingService.getListener().onStatusChanged(getString(R.string.app_need_permissions));
            recordingService.stopSelf();
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		logger = KoinJavaComponent.inject(Logger.class).getValue();
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent serviceIntent = new Intent(this, NewRecordingService.class);
        bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection was registered unconditionally in onCreate, so it is always unbound here.
        unbindService(connection);
    }
}
