/*
 * Tells the user that the recording time ran out. onCreate binds to NewRecordingService, and once
 * it connects a non-cancelable dialog appears. Its OK button calls notifyRecordStopped on the
 * service and closes the screen. Back presses are only logged, so the dialog is the only way out.
 * onDestroy unbinds when bindService succeeded.
 */
package com.ixvovio.recorder.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;

import app.ui.binding.TimeOutBinding;
import app.logging.Logger;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.service.NewRecordingService;

import org.koin.java.KoinJavaComponent;

public class TimeOutActivity extends BaseActivity<TimeOutBinding> {

    private boolean serviceBound = false;
    /**
     * Set only in onServiceConnected; the dialog that uses it is created there too, so it is never
     * null when OK is pressed.
     */
    private NewRecordingService recordingService;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        private void onTimeOutAcknowledged(DialogInterface dialog, int which) {
            recordingService.notifyRecordStopped();
            finish();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            recordingService = ((NewRecordingService.LocalBinder) binder).getService();
            final AlertDialog.Builder builder = new AlertDialog.Builder(TimeOutActivity.this);
            builder.setMessage(TimeOutActivity.this.getString(R.string.time_out));
            builder.setTitle(R.string.time_out_title);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", (dialog, which) -> onTimeOutAcknowledged(dialog, which));
            builder.create()
                    .show();
            // Already set when bindService registered the connection, so onDestroy unbinds it even
            // before this callback.
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    @Override
    public void onBackPressed() {
        KoinJavaComponent.<Logger>inject(Logger.class).getValue()
                .info("TimeOutActivity back button pressed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE creates the service if it is not running; the return value tells
        // whether a later unbind is needed.
        serviceBound = bindService(new Intent(TimeOutActivity.this, NewRecordingService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (serviceBound && serviceConnection != null) {
            serviceBound = false;
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    protected TimeOutBinding createBinding(LayoutInflater inflater) {
        return TimeOutBinding.inflate(inflater);
    }
}
