/*
 * Models one capture session as audio only, screen only, or screen plus webcam. Each variant
 * forwards start and stop to its recorders and reports the bytes its files hold so far. The base
 * class also keeps a running byte total, fed by addFileLength, and a list of time segments:
 * setCurrentStart opens a segment and closeSegment closes it. Screen variants take a
 * MediaProjection through startCapture. The audio variant sets its output through setOutputPath,
 * which prepares the recorder with the file path.
 */
package app.model

import android.media.projection.MediaProjection
import android.net.Uri
import com.ixvovio.recorder.service.capture.AudioRecorder
import com.ixvovio.recorder.service.capture.RecorderProxy
import com.ixvovio.recorder.service.capture.ScreenRecorder
import java.io.File

/**
 * Sealed, so the subclasses are the nested session types below.
 */
sealed class RecordingSession {

    abstract val fileSize: Long
    /**
     * Sum of the file lengths passed to addFileLength, and only that method changes it.
     */
    var totalBytes: Long = 0L; private set
    var parts: List<Pair<Uri?, String>> = emptyList()
    var currentPart: Pair<Uri?, String> = Pair(null, "")
    val segments: MutableList<TimeSpan> = ArrayList()
    /**
     * A value of -1 means no segment is open.
     */
    private var currentStart: Int = -1

    abstract fun start()
    abstract fun stop()

    fun addFileLength(file: File) {
        totalBytes += file.length()
    }

    fun setCurrentStart(value: Int) {
        currentStart = value
    }

    /**
     * Does nothing unless a start was set, so repeated calls add only one span. For example,
     * setCurrentStart(5) then closeSegment(12) adds 5..12 and resets the start.
     */
    fun closeSegment(end: Int) {
        if (currentStart > -1) {
            segments.add(TimeSpan(currentStart, end))
            currentStart = -1
        }
    }

    class AudioRecording(val audioFile: MediaFile, private val audioRecorder: AudioRecorder) : RecordingSession() {
        override fun start() {
            audioRecorder.startRecording()
        }

        override fun stop() {
            audioRecorder.stopRecording()
        }

        fun setOutputPath() {
            audioRecorder.prepareRecording(audioFile.filePath)
        }

        /**
         * Reports 0 if reading the file length throws.
         */
        override val fileSize: Long
            get() = try { File(audioFile.filePath).length() } catch (e: Throwable) { 0L }
    }

    class ScreenRecording(val screenFile: MediaFile, private val screenRecorder: ScreenRecorder) : RecordingSession() {
        override fun start() {
            screenRecorder.startRecording(screenFile.filePath)
        }

        override fun stop() {
            screenRecorder.stopRecording()
        }

        fun startCapture(projection: MediaProjection) {
            screenRecorder.setMediaProjection(projection)
        }

        override val fileSize: Long
            get() = try { File(screenFile.filePath).length() } catch (e: Throwable) { 0L }
    }

    class ScreenAndWebcamRecording(val screenFile: MediaFile,
                                   val webcamFile: MediaFile,
                                   private val screenRecorder: ScreenRecorder,
                                   private val cameraRecorder: RecorderProxy) : RecordingSession() {
        val preview get() = cameraRecorder.recorderView

        /**
         * The screen recorder starts before the camera, and stop keeps the same order.
         */
        override fun start() {
            screenRecorder.startRecording(screenFile.filePath)
            cameraRecorder.startRecording(webcamFile.filePath)
        }

        override fun stop() {
            screenRecorder.stopRecording()
            cameraRecorder.stopRecording()
        }

        fun startCapture(projection: MediaProjection) {
            screenRecorder.setMediaProjection(projection)
        }

        /**
         * Sum of both file lengths; if either read fails, 0 is reported for both.
         */
        override val fileSize: Long
            get() = try { File(screenFile.filePath).length() + File(webcamFile.filePath).length() } catch (e: Throwable) { 0L }
    }

}
