/*
 * Wraps one MediaRecorder at a time: prepareRecording builds and prepares it, startRecording
 * starts it, and stopRecording stops, releases and drops it.
 */
package com.ixvovio.recorder.service.capture

import android.media.MediaRecorder

/**
 * Records the microphone into a file, AAC audio.
 */
class AudioRecorder {
    private var recorder: MediaRecorder? = null

    @Suppress("DEPRECATION")
    fun prepareRecording(path: String) {
        // MediaRecorder needs the source, then the output format, then the encoder settings,
        // before prepare.
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioEncodingBitRate(128_000)
            setAudioSamplingRate(44_100)
            setOutputFile(path)
            prepare()
        }
    }

    fun startRecording() {
        recorder?.start()
    }

    fun stopRecording() {
        recorder?.run {
            stop()
            release()
        }
        // Once the recorder is cleared, start and stop do nothing until the next prepareRecording.
        recorder = null
    }
}
