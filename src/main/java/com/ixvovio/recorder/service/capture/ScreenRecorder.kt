/*
 * Records the screen into a file by mirroring the display into a MediaRecorder surface.
 * setMediaProjection must come before startRecording, which prepares the recorder, creates the
 * virtual display on its surface and starts it. stopRecording undoes these steps and stops the
 * projection.
 */
package com.ixvovio.recorder.service.capture

import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.view.WindowManager
import app.util.windowSize

/**
 * Records the screen into an mp4 through the media projection and a virtual display, with the
 * microphone when withAudio is set.
 */
class ScreenRecorder(private val context: Context, private val withAudio: Boolean) {
    private var projection: MediaProjection? = null
    private var recorder: MediaRecorder? = null
    private var display: VirtualDisplay? = null

    /**
     * Without a projection, startRecording creates no virtual display, so the recorder's surface
     * receives no frames.
     */
    fun setMediaProjection(mediaProjection: MediaProjection) {
        projection = mediaProjection
    }

    @Suppress("DEPRECATION")
    fun startRecording(path: String) {
        val size = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).windowSize()
        // Encoders want even dimensions.
        val width = size.x / 2 * 2
        // Integer division drops an odd pixel: 1081 / 2 * 2 = 1080.
        val height = size.y / 2 * 2
        val mediaRecorder = MediaRecorder().apply {
            if (withAudio) setAudioSource(MediaRecorder.AudioSource.MIC)
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            if (withAudio) setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setVideoSize(width, height)
            setVideoFrameRate(30)
            setVideoEncodingBitRate(2_500_000)
            setOutputFile(path)
            prepare()
        }
        recorder = mediaRecorder
        // The system asks for a callback before the capture; the display goes when the capture stops.
        projection?.registerCallback(object : MediaProjection.Callback() {
            override fun onStop() {
                display?.release()
            }
        }, null)
        // The recorder's surface exists only after prepare, so the display is created after the
        // recorder is set up.
        display = projection?.createVirtualDisplay(
            "ScreenRecorder", width, height, context.resources.displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.surface, null, null,
        )
        mediaRecorder.start()
    }

    fun stopRecording() {
        recorder?.run {
            stop()
            release()
        }
        recorder = null
        // The recorder stops while the display still feeds its surface; the display and the
        // projection go after it.
        display?.release()
        display = null
        projection?.stop()
        projection = null
    }
}
