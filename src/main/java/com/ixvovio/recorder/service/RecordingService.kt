/*
 * Runs one recording session from capture start through server status updates, optional FFmpeg
 * conversion, file upload and log upload. `startRecording` picks a recording configuration from
 * the session holder's mode flags and announces it. The timer is started later, and its completion
 * (or `stopRecording`) posts the end status. When the server confirms that status, the recording
 * is converted or left raw, and its files are uploaded one after another. The last file sets
 * "success", which posts "uploaded" and then uploads the logs. The mutable `recorder` and the
 * string `status` are shared by every step, and all Rx work is tracked in one
 * `CompositeDisposable` that `release` clears.
 */
package com.ixvovio.recorder.service

import android.media.projection.MediaProjection
import android.util.Log
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.tests.listener.TestActionListener
import app.model.MediaFile
import app.model.RecordingHolder
import app.model.RecordingSession
import app.model.RecordingSession.AudioRecording
import app.model.RecordingSession.ScreenAndWebcamRecording
import app.model.RecordingSession.ScreenRecording
import app.network.error.NetworkError
import app.network.error.NoInternetConnectionError
import app.network.ResultStatusApi
import app.network.upload.AmazonUploadManager
import app.recording.RecordingTimer
import app.recording.TestFileManager
import media.ffmpeg.FfmpegResult
import media.ffmpeg.FfmpegVideoEncoder
import app.logging.Logger
import app.state.misc.VideoInfoAccess
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.Session
import com.ixvovio.recorder.service.capture.AudioRecorder
import com.ixvovio.recorder.service.capture.RecorderProxy
import com.ixvovio.recorder.service.capture.ScreenRecorder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.koin.java.KoinJavaComponent
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The recorder dependencies are `Lazy`, so only the recorders the chosen configuration needs are
 * resolved, at the moment that configuration is built.
 */
class RecordingService(
    private val testSession: RecordingHolder,
    private val ixvovioNetworkSource: ResultStatusApi,
    private val fileManager: TestFileManager,
    private val testSessionTimer: RecordingTimer,
    private val ffMpegEngine: FfmpegVideoEncoder,
    private val amazonUploadManager: AmazonUploadManager,
    private val workManager: WorkManager,
    private val lazyAudioRecorder: Lazy<AudioRecorder>,
    private val lazyScreenRecorder: Lazy<ScreenRecorder>,
    private val lazyCameraRecorder: Lazy<RecorderProxy>
) {

    /**
     * Null when no mode flag matched; every `when` over it then falls to its null branch, so
     * nothing is captured, converted or uploaded.
     */
    private var recorder: RecordingSession? = null
    private val disposables = CompositeDisposable()
    /**
     * Starts empty and is written only through `setStatus` or `reportError`; once it is "success",
     * `reportError` does nothing and `release` skips the log copy.
     */
    private var status = ""

    private val logger by KoinJavaComponent.inject(Logger::class.java)

    /**
     * A `PublishSubject` does not replay, so a subscriber only sees states emitted after it
     * subscribes.
     */
    private val stateSubject = PublishSubject.create<NewRecordingState>()

    var callback: TestActionListener? = null

    private val timerSubject = PublishSubject.create<Pair<Int, Int>>()

    /**
     * Each read of this property builds a new `observeOn` chain over the same subject.
     */
    val stateObservable: Observable<NewRecordingState>
        get() = stateSubject.observeOn(AndroidSchedulers.mainThread())

    val timerObservable: Observable<Pair<Int, Int>>
        get() = timerSubject.observeOn(AndroidSchedulers.mainThread())

    /**
     * Only an error code reports a failure and only a success code uploads the converted files;
     * any other return code is just logged, leaving the session without an upload.
     */
    private fun onFfmpegSessionFinished(returnCode: ReturnCode, session: Session) {
        if (returnCode.isValueError) {
            val message = "Async command execution failed with returnCode=$returnCode."
            reportError(message, message)
        } else if (returnCode.isValueSuccess) {
            uploadRecordings(isConverted = true)
        }

        Log.d(
            "NewRecordingService ",
            "FFmpeg process exited with state ${session.state} and rc ${returnCode}.${session.failStackTrace}",
        )
    }

    /**
     * Each call that passes the guard saves the log file, notifies the callback and posts
     * "recorder-upload-error". That post's reply then leads to an unsuccessful log upload, so
     * repeated failures repeat all of this.
     */
    private fun reportError(callbackMessage: String, logMessage: String) {
        if (status != "success") {
            fileManager.saveVideoFile(logger.path())
            status = "error"
            callback?.onError(callbackMessage)
            logger.error(logMessage)
            postStatusUpdate("recorder-upload-error")
        }
    }

    /**
     * The pair is (current, total), passed exactly as the timer's tick listener supplies them.
     */
    private fun onTimerUpdate(current: Int, total: Int) {
        timerSubject.onNext(kotlin.Pair(current, total))
    }

    private fun onTimesUp() {
        // Stopping first means the `Upload` state and the end-status request go out before
        // `TimeOut` is emitted.
        stopRecording()
        stateSubject.onNext(NewRecordingState.TimeOut)
    }

    /**
     * Each write re-reads `videoInformation` and copies it, so fields set by earlier writes
     * survive. The webcam entry is cleared and the code and expiry time are stamped. Only then is
     * the failing file's path and name stored, matched by file name. Names other than
     * "video-webcam" and "video-screen" store no file.
     */
    private fun handleUploadError(error: Throwable, file: MediaFile, resultId: String) {
        val statsLazy = KoinJavaComponent.inject(VideoInfoAccess::class.java)
        val errorMsg = error.toString()

        val store = getStatsStore(statsLazy)
        val statsData = store.videoInformation
        store.videoInformation =
            statsData.copy(webCamFile = "")
        val statsData2 = store.videoInformation
        val resultIdData = testSession.recording?.resultId ?: ""
        store.videoInformation =
            statsData2.copy(code = resultIdData, expireTime = System.currentTimeMillis())

        reportError(errorMsg, errorMsg)
        if (file.fileName == "video-webcam") {
            logger.error("NewRecordingService Error in video-cam uploading and id: $resultId")
            val statsData3 = store.videoInformation
            store.videoInformation =
                statsData3.copy(webCamFile = file.filePath, webCamName = file.fileName)
        } else if (file.fileName == "video-screen") {
            logger.error("NewRecordingService Error in video-screen uploading and id: $resultId")
            val statsData3 = store.videoInformation
            store.videoInformation =
                statsData3.copy(screenFile = file.filePath, screenName = file.fileName)
        }
    }

    private fun getStatsStore(statsLazy: Lazy<VideoInfoAccess>): VideoInfoAccess {
        return statsLazy.value
    }

    private fun convertAudio(file: MediaFile): Observable<FfmpegResult> {
        return ffMpegEngine.createVideoFromAudio(file.filePath)
    }

    // Only converts when there are segments to mask; otherwise the raw files are uploaded.
    private fun convertVideo(file: MediaFile): Observable<FfmpegResult>? {
        // True only for audio mode without webcam mode; it is passed to the masking call.
        val hasAudio = testSession.test { it.isAudioMode && !it.isWebcamMode }
        // `ifEmpty { null }` turns an empty segment list into null, so both "no recorder" and "no
        // segments" return null and the caller uploads the raw files instead.
        val segments = recorder?.segments?.ifEmpty { null } ?: return null
        return ffMpegEngine.maskScreenBlocks(file.filePath, segments, hasAudio)
    }

    /**
     * Part of a chain with `uploadFiles`: each file's completion probes and uploads the next, so
     * files go up strictly one at a time in list order.
     */
    private fun uploadSingleFile(
        files: List<MediaFile>,
        resultId: String,
        index: Int,
        retryOnTimeout: Boolean = true,
    ) {
        val currentFile: MediaFile = files[index]

        // This `timeout` fails if two minutes pass without a progress emission, counted from
        // subscription for the first one.
        disposables.add(
            amazonUploadManager.uploadVideo(currentFile.fileName, currentFile.filePath, resultId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(2, TimeUnit.MINUTES)
                .subscribe({ bytesRead ->
                    val session = recorder ?: return@subscribe
                    // A guard against the zero divisor that `fileSize / 100` would otherwise
                    // produce for an empty total.
                    if (session.fileSize <= 0) {
                        logger.error("NewRecordingService The total size of the files is zero")
                    } else {
                        // Percent of all files: with `totalBytes` 50,000,000, `bytesRead`
                        // 10,000,000 and `fileSize` 200,000,000, this gives 60,000,000 / 2,000,000
                        // = 30.
                        val progress = ((bytesRead + session.totalBytes) / (session.fileSize / 100)).toInt()
                        callback?.onUploadProgress(progress)
                    }
                }, { error ->
                    if (error is TimeoutException && retryOnTimeout) {
                        // One retry only: the restarted upload has `retryOnTimeout` false, so a
                        // second timeout goes to `handleUploadError`.
                        uploadSingleFile(files, resultId, index, retryOnTimeout = false)
                    } else {
                        handleUploadError(error, currentFile, resultId)
                    }
                }, {
                    // Records the finished file's length on the session before moving on to the
                    // next index.
                    recorder?.addFileLength(File(currentFile.filePath))
                    // Finishing the last file sets "success", which notifies the callback and
                    // posts "uploaded".
                    if (index == files.lastIndex) {
                        setStatus("success")
                    } else {
                        uploadFiles(files, resultId, index + 1)
                    }
                }),
        )
    }

    /**
     * The file is probed before upload; a probe failure reports an error and ends the chain, so
     * later files are not uploaded. `index` must be in range, and `uploadRecordings` starts it at
     * 0 only for a non-null list, which every branch builds non-empty.
     */
    private fun uploadFiles(files: List<MediaFile>, resultId: String, index: Int) {
        val currentFile: MediaFile = files[index]

        disposables.add(
            ffMpegEngine.probeVideo(currentFile.filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { uploadSingleFile(files, resultId, index) },
                    { error -> handleUploadError(error, currentFile, resultId) },
                ),
        )
    }

    private fun createAudioConfig(): AudioRecording {
        val resultId = testSession.recording?.resultId ?: ""
        val audioPath = fileManager.getAudioPath(resultId)

        // The audio file carries the name "video-screen", so upload error bookkeeping stores it as
        // the screen file.
        val file = MediaFile(audioPath, "video-screen")
        return AudioRecording(file, lazyAudioRecorder.value)
    }

    private fun createScreenConfig(): ScreenRecording {
        val resultId = testSession.recording?.resultId ?: ""
        val screenPath = fileManager.getScreenPath(resultId)
        val screenFile = MediaFile(screenPath, "video-screen")
        return ScreenRecording(screenFile, lazyScreenRecorder.value)
    }

    private fun createCombinedConfig(): ScreenAndWebcamRecording {
        val resultId = testSession.recording?.resultId ?: ""
        val webcamPath = fileManager.getWebcamPath(resultId)
        val webcamFile = MediaFile(webcamPath, "video-webcam")
        val screenPath = fileManager.getScreenPath(resultId)
        val screenFile = MediaFile(screenPath, "video-screen")
        return ScreenAndWebcamRecording(
            screenFile, webcamFile, lazyScreenRecorder.value, lazyCameraRecorder.value,
        )
    }

    private fun postStatus(
        newStatus: String,
        onSuccess: Consumer<String>,
        onError: Consumer<Throwable>,
    ) {
        // With no current recording the request is sent with an empty result id.
        val resultId = testSession.recording?.resultId ?: ""
        disposables.add(
            ixvovioNetworkSource.updateResultStatus(logger, resultId, newStatus)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError),
        )
    }

    private fun postStatusUpdate(newResultStatus: String) {
        // The server's reply picks the follow-up: "uploaded" and "uploaded-pending-join" upload
        // logs as successful, "recorder-upload-error" as unsuccessful, and any other reply does
        // nothing.
        postStatus(newResultStatus, { processStatus ->
            when (processStatus) {
                "uploaded", "uploaded-pending-join" -> uploadLogs(successful = true)
                "recorder-upload-error" -> uploadLogs(successful = false)
            }
        }, { error ->
            if (error is NoInternetConnectionError) {
                logger.error("No internet connection for update Result Status")
            } else if (error is NetworkError) {
                logger.error(
                    "NewRecordingService Error sending the apiRequest to the API for $newResultStatus and code: ${error.code} message: ${error.message}",
                )
            }
            // On a failed request only the error and "uploaded" posts still upload logs, and both
            // mark them unsuccessful.
            if (newResultStatus == "recorder-upload-error" || newResultStatus == "uploaded") {
                uploadLogs(successful = false)
            }
        })
    }

    private fun sendRecorderEnd() {
        // The pipeline continues to conversion only when the server answers with the same status;
        // any other answer emits `Error` and nothing is uploaded.
        postStatus("recorder-record-end", { processStatus ->
            if (processStatus == "recorder-record-end") {
                convertRecording()
            } else {
                stateSubject.onNext(NewRecordingState.Error("Error sending the apiRequest to the API for STATUS_RECORDER_END"))
            }
        }, { error ->
            if (error is NoInternetConnectionError) {
                logger.error("No internet connection for update Result Status")
            } else if (error is NetworkError) {
                logger.error(
                    "NewRecordingService Error sending the apiRequest to the API for STATUS_RECORDER_END and code: ${error.code} message: ${error.message}",
                )
            }
            // Used when the throwable has no message, so the `Error` state always carries text.
            val statusError = error.message ?: "Error sending the apiRequest to the API for STATUS_RECORDER_END"

            stateSubject.onNext(NewRecordingState.Error(statusError))
        })
    }

    /**
     * These paths follow the pattern the conversion step's outputs are expected to have. The
     * regexes are anchored at the end, so "/r/a.mp3" becomes "/r/a.mp4" and "/r/s.mp4" becomes
     * "/r/s1.mp4". A path not ending in that extension is kept as is. The webcam file is never
     * converted, so it is listed unchanged.
     */
    private fun buildConvertedFiles(): List<MediaFile>? {
        return when (val config = recorder) {
            is AudioRecording -> {
                val file = config.audioFile
                listOf(MediaFile(file.filePath.replace("\\.mp3$".toRegex(), ".mp4"), file.fileName))
            }
            is ScreenRecording -> {
                val file = config.screenFile
                listOf(MediaFile(file.filePath.replace("\\.mp4$".toRegex(), "1.mp4"), file.fileName))
            }
            is ScreenAndWebcamRecording -> {
                val file = config.screenFile
                listOf(
                    MediaFile(
                        file.filePath.replace(
                            "\\.mp4$".toRegex(),
                            "1.mp4",
                        ),
                        file.fileName,
                    ),
                    config.webcamFile,
                )
            }
            null -> null
        }
    }

    private fun buildRawFileList(): List<MediaFile>? {
        return when (val config = recorder) {
            is AudioRecording -> listOf(config.audioFile)
            is ScreenRecording -> listOf(config.screenFile)
            is ScreenAndWebcamRecording -> listOf(config.screenFile, config.webcamFile)
            null -> null
        }
    }

    private fun convertRecording() {
        // Audio recordings are always converted; screen recordings only when there are segments to
        // mask.
        val flow = when (val config = recorder) {
            is AudioRecording -> convertAudio(config.audioFile)
            is ScreenRecording -> convertVideo(config.screenFile)
            is ScreenAndWebcamRecording -> convertVideo(config.screenFile)
            null -> null
        }

        if (flow != null) {
            // At this point "converting" only logs; it triggers no upload or callback.
            setStatus("converting")

            disposables.add(
                flow
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { event ->
                            when (event) {
                                is FfmpegResult.Finished -> onFfmpegSessionFinished(
                                    event.returnCode,
                                    event.session,
                                )
                                is FfmpegResult.Progress -> callback?.onConversionProgress(event.progress)
                            }
                        },
                        { error ->
                            logger.error("Error converting file")
                            // Falls back to the localized message, then to an empty string.
                            val message = error.message ?: error.localizedMessage ?: ""
                            reportError(message, message)
                        },
                        { },
                    ),
            )
        } else {
            uploadRecordings(isConverted = false)
        }
    }

    /**
     * Public, and also called by `startRecording` when no configuration matched. Capture starts
     * before the timer, and both listeners are set before `start`, so no tick or completion is
     * lost.
     */
    fun beginTimer() {
        recorder?.start()
        testSessionTimer.completionListener = ::onTimesUp
        testSessionTimer.tickListener = ::onTimerUpdate
        testSessionTimer.start()
        stateSubject.onNext(NewRecordingState.Finish)
    }


    /**
     * Other configurations and a null recorder ignore the projection.
     */
    fun setMediaProjection(projection: MediaProjection) {
        when (val config = recorder) {
            is ScreenRecording -> config.startCapture(projection)
            is ScreenAndWebcamRecording -> config.startCapture(projection)
            else -> {
                // No-op: projection is only used for screen capture recordings.
            }
        }
    }

    fun startRecording() {
        // Order decides ties: webcam mode always gives the combined config, even with the screen
        // flag off. Screen without webcam gives screen only. Audio alone gives audio, and no flags
        // give null.
        recorder = when {
            testSession.test { it.isWebcamMode } -> createCombinedConfig()
            testSession.test { !it.isWebcamMode && it.isScreenMode } -> createScreenConfig()
            testSession.test { it.isAudioMode && !it.isScreenMode && !it.isWebcamMode } -> createAudioConfig()
            else -> null
        }

        val config = recorder

        // Without a configuration the timer starts at once; otherwise subscribers get
        // `SessionReady` and nothing is captured until `beginTimer` is called.
        if (config == null) {
            beginTimer()
        } else {
            if (config is AudioRecording) {
                config.setOutputPath()
            }

            stateSubject.onNext(NewRecordingState.SessionReady(config))
        }
    }

    fun reportUploadFinished(success: Boolean) {
        callback?.onUploadFinished(success)
    }

    fun getStatus(): String = status
    /**
     * Stores any string, but only "converting", "uploading" and "success" have side effects.
     */
    fun setStatus(newStatus: String) {
        status = newStatus

        when (newStatus) {
            "converting" -> logger.info("NewRecordingService FFmpeg converting")
            "uploading" -> {
                callback?.onUploadStarted()
                postStatusUpdate("recorder-upload-start")
            }
            "success" -> {
                callback?.onUploadSucceeded()
                postStatusUpdate("uploaded")
            }
            else -> {
                // No-op: only recognized statuses trigger side effects.
            }
        }
    }

    /**
     * The order matters: capture and timer stop first, then `Upload` is emitted. The end status is
     * posted last because its reply starts conversion or upload.
     */
    fun stopRecording() {
        recorder?.stop()
        testSessionTimer.stop()
        stateSubject.onNext(NewRecordingState.Upload)
        sendRecorderEnd()
    }

    fun pauseRecording() {
        // Both marks use the timer's elapsed milliseconds, so the session's segment times share
        // the timer's clock.
        recorder?.setCurrentStart(testSessionTimer.elapsedMillis)
    }

    fun resumeRecording() {
        recorder?.closeSegment(testSessionTimer.elapsedMillis)
    }

    fun endRecording() {
        // Posts the end status without stopping the recorder or the timer.
        sendRecorderEnd()
    }

    fun release() {
        // Unless the upload finished, a background work request is enqueued to copy the log file
        // using its path.
        if (status != "success") {
            Log.e("NewRecordingService ", "process interrupted")
            val data = Data.Builder()
                .putString("Data:LogPath", logger.path())
                .build()
            val logWorker = OneTimeWorkRequest.Builder(CopyLogFileToExternalStorageWorker::class.java)
                .setInputData(data).build()
            workManager.enqueue(logWorker)
        }
        // `clear` disposes pending conversions and uploads, but the composite can still take new
        // work afterwards.
        disposables.clear()
    }

    private fun uploadRecordings(isConverted: Boolean) {
        // Sets "uploading" first, which notifies the callback and posts "recorder-upload-start"
        // before any file goes up.
        setStatus("uploading")

        val files = if (isConverted) buildConvertedFiles() else buildRawFileList()

        // The log file and the upload files are saved as parts on the session; `uploadLogs` later
        // deletes these parts.
        val logPart = fileManager.saveVideoFile(logger.path())
        recorder?.currentPart = logPart

        if (files != null) {
            val fileParts = fileManager.saveVideoFiles(files)
            recorder?.parts = fileParts
            val resultId = testSession.recording?.resultId ?: ""
            uploadFiles(files, resultId, 0)
        } else {
            // With no files at all the session counts as a success right away.
            setStatus("success")
        }
    }

    private fun uploadLogs(successful: Boolean) {
        logger.info("NewRecordingService Logs are uploading to the Service with ${if (successful) "successful" else "unsuccessful"} test")

        // Saved video parts are removed only after a successful test; after a failure they stay on
        // disk.
        if (successful) {
            recorder?.parts?.forEach { file ->
                fileManager.deleteVideo(file.first, file.second)
            }
            fileManager.clearFiles()
        }
        val resultId = testSession.recording?.resultId ?: ""
        disposables.add(
            amazonUploadManager.uploadLog(resultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The saved log part is deleted only when the log upload succeeds.
                        recorder?.currentPart?.let { part ->
                            fileManager.deleteDownload(part.first, part.second)
                        }
                        stateSubject.onNext(NewRecordingState.UploadFinished(successful))
                    },
                    {
                        // `UploadFinished` reports the test's outcome whether or not the log
                        // upload itself succeeded.
                        stateSubject.onNext(NewRecordingState.UploadFinished(successful))
                    },
                )
        )
    }

}
