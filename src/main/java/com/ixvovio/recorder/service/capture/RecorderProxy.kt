package com.ixvovio.recorder.service.capture

import android.content.Context
import com.ixvovio.recorder.view.CameraRecorderView
import com.ixvovio.recorder.view.OverlayView

/**
 * The webcam recording, through its preview view shown over other apps.
 */
class RecorderProxy(context: Context) {
    val recorderView: OverlayView = CameraRecorderView(context)

    fun startRecording(path: String) {
        recorderView.startRecording(path)
    }

    fun stopRecording() {
        recorderView.stopRecording()
    }
}
