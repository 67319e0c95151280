/*
 * Runs FFmpeg jobs through FFmpegKit and exposes them as RxJava streams: a probe that checks a
 * file can be read, a job that turns an audio file plus a logo image into a small video, and a job
 * that blanks the picture during given time spans. Each public method builds an argument array and
 * passes it to runFfmpeg or startProbe, whose callbacks forward the session state to the emitter.
 * Progress comes from parsing FFmpeg log lines against the input duration, and a Finished result
 * carrying the return code comes just before completion.
 */
package media.ffmpeg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.logging.Logger
import app.model.TimeSpan
import app.util.AppUtil.getMediaDirectory
import app.util.parseProgress
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.Log as FFmpegLog
import com.arthenica.ffmpegkit.Session
import com.arthenica.ffmpegkit.SessionState
import com.arthenica.ffmpegkit.Statistics
import com.ixvovio.recorder.R
import com.ixvovio.recorder.service.getVideoDurationSeconds
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import org.koin.java.KoinJavaComponent.inject
import java.io.File
import java.io.FileOutputStream

@Suppress("DEPRECATION", "BlockingMethodInNonBlockingContext")
class FfmpegVideoEncoder(private val context: Context) {
    /**
     * Resolved lazily from Koin on first use, so a Logger must be registered before any method
     * here runs.
     */
    private val logger: Logger by inject(Logger::class.java)

    /**
     * Decodes the logo drawable, writes it as a PNG under a fixed name in the media directory and
     * returns that path as the still-image input. Each call overwrites the file left by the
     * previous call.
     */
    private fun createBackgroundImage(): String {
        val bm = BitmapFactory.decodeResource(context.resources, R.drawable.ixvovio_logo)
        val backgroundImage = File(getMediaDirectory(logger, context), "backGroundImage.png")
        val fileOutputStream = FileOutputStream(backgroundImage)
        bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()
        return backgroundImage.path
    }

    private fun startProbe(backingVideo: String, ffmpegEmitter: SingleEmitter<Unit>) {
        /** Lambda method for reacting to FFmpeg session state changes. */
        val ffmpegSession: (session: Session) -> Unit = { session ->
            val state = session.state
            when (state) {
                SessionState.CREATED -> {
                    logger.info("FFMpegEngine FFmpeg started")
                }
                SessionState.RUNNING -> {
                }
                SessionState.FAILED -> {
                    ffmpegEmitter.onError(IllegalArgumentException("Invalid video"))
                }
                SessionState.COMPLETED -> {
                    ffmpegEmitter.onSuccess(Unit)
                }
                else -> {
                }
            }
        }

        /** Lambda method for getting live FFmpeg log. */
        val ffmpegLogs: (FFmpegLog) -> Unit = { log ->
            logger.info("FFmpeg log: ${log.message}")
            Log.d("FFMpegEngine ", "FFmpeg log: ${log.message}")
        }

        /** Lambda method for getting live FFmpeg statistics. */
        val ffmpegStatistics: (statistics: Statistics) -> Unit =
            { statistics: Statistics ->
                logger.info("FFmpeg statistics: $statistics")
            }
        val file = runCatching { File(backingVideo) }.getOrNull()
        // A file that does not exist reports a length of 0, so both missing and empty files fail
        // here without starting FFmpeg.
        if (file == null || file.length() <= 0L) {
            ffmpegEmitter.onError(IllegalArgumentException("Video is null or empty"))
        } else {
            // Only an input is given, so FFmpeg just reads the file. The Single succeeds once the
            // session reaches COMPLETED and fails only in the FAILED state.
            FFmpegKit.executeWithArgumentsAsync(
                arrayOf("-i", backingVideo),
                ffmpegSession,
                ffmpegLogs,
                ffmpegStatistics
            )
        }
    }

    fun probeVideo(originalPath: String): Single<Unit> {
        return Single.create { ffmpegEmitter: SingleEmitter<Unit> ->
            startProbe(originalPath, ffmpegEmitter)
        }
    }

    /**
     * Run FFmpeg command
     * @param command as Array String Command to be executed by FFmpeg
     * @param totalDuration as Float The command's total duration usign to calculate progress
     * @param ffmpegEmitter as [ObservableEmitter] Provide event reactively for FFmpeg progress
     */
    private fun executeFfmpegCommand(
        command: Array<String>,
        totalDuration: Float,
        ffmpegEmitter: ObservableEmitter<FfmpegResult>
    ) {
        /** Lambda method for reacting to FFmpeg session state changes. */
        val ffmpegSession: (session: Session) -> Unit = { session ->
            val returnCode = session.returnCode
            when (session.state) {
                SessionState.CREATED -> {
                    logger.info("FFMpegEngine FFmpeg started")
                }
                SessionState.FAILED -> {
                    // FAILED ends the stream with an error, and no Finished result is sent.
                    ffmpegEmitter.onError(InterruptedException("FFMpegEngine FFmpeg failed"))
                }
                SessionState.COMPLETED -> {
                    // Finished is emitted before onComplete so subscribers get the session and its
                    // return code. COMPLETED only means the run ended, so callers read the code to
                    // tell whether it worked.
                    ffmpegEmitter.onNext(FfmpegResult.Finished(returnCode, session))
                    ffmpegEmitter.onComplete()
                }
                else -> {
                }
            }
        }

        // Holds the highest percentage seen so far. Every log callback of this run shares it, so
        // the reported progress never goes backwards.
        var previousPercentage = 0
        /** Lambda method for getting live FFmpeg log. */
        val ffmpegLogs: (FFmpegLog) -> Unit = { log ->
            logger.info("FFmpeg log: ${log.message}")
            Log.d("FFMpegEngine ", "FFmpeg log: ${log.message}")
            val percentageResult = runCatching { log.message.parseProgress(totalDuration) }
            percentageResult.exceptionOrNull()?.let {
                logger.error("FFMpegEngine Get Percentage${it.localizedMessage}")
            }
            val percentage = percentageResult.getOrNull()?.toInt() ?: 0
            if (percentage > previousPercentage) {
                previousPercentage = percentage
            }
            val progressPercentage = "$previousPercentage%"
            ffmpegEmitter.onNext(
                FfmpegResult.Progress(progressPercentage)
            )
            Log.d("FFMpegEngine ", "FFmpeg Percentage: $progressPercentage")
            logger.info("FFmpeg Percentage: $progressPercentage")
        }

        /** Lambda method for getting live FFmpeg statistics. */
        val ffmpegStatistics: (statistics: Statistics) -> Unit = { statistics ->
            logger.info("FFmpeg statistics: $statistics")
        }
        // A single element is treated as a whole command line for FFmpegKit to split. Several
        // elements are passed as ready-made arguments.
        if (command.size == 1) {
            FFmpegKit.executeAsync(
                command[0],
                ffmpegSession,
                ffmpegLogs,
                ffmpegStatistics
            )
        } else {
            FFmpegKit.executeWithArgumentsAsync(
                command, ffmpegSession, ffmpegLogs, ffmpegStatistics
            )
        }
    }

    /**
     * Run and observe FFmpeg executions
     */
    private fun runFfmpeg(command: Array<String>, duration: Float): Observable<FfmpegResult> =
        Observable.create<FfmpegResult> { emitter ->
            executeFfmpegCommand(command, duration, emitter)
        }

    fun createVideoFromAudio(audioFilePath: String): Observable<FfmpegResult> {
        // Only a trailing .mp3 is replaced, so song.mp3 becomes song.mp4. Any other name is left
        // unchanged and used as the output path.
        val mp4File = Regex("\\.mp3$").replace(audioFilePath, ".mp4")
        // -loop 1 repeats the still image, and -shortest below stops the output when the audio
        // ends. -y overwrites an existing output file. Each argument is its own element, so paths
        // with spaces stay whole.
        val inputArgs = arrayOf("-loop", "1", "-y", "-i", createBackgroundImage(), "-i", audioFilePath, "-c:v")
        // Split on spaces into separate arguments. It ends with -vf, so the scale filter that
        // follows becomes that option's value.
        val videoCodec = "libx264 -tune stillimage -c:a aac -b:a 192k -pix_fmt yuv420p -vf".split(" ")
        val resolution = "scale=320:240"
        val outputArgs = arrayOf("-shortest", mp4File)
        val processVideoCommand = inputArgs + videoCodec + resolution + outputArgs
        // The audio length in seconds is the total that log lines are measured against to get
        // percentages.
        val durationSeconds = getVideoDurationSeconds(File(audioFilePath), context).toFloat()
        return runFfmpeg(
            processVideoCommand,
            durationSeconds
        )
    }


    fun maskScreenBlocks(
        filePath: String,
        screenBlockIntervals: List<TimeSpan>,
        hasAudio: Boolean
    ): Observable<FfmpegResult> {
        // Chains one full-frame filled drawbox per interval, each reading the previous label and
        // writing vid plus its index. For spans 5000–10000 and 20000–25000 this gives
        // ...between(t,5,10)...[vid0];[vid0]...between(t,20,25)...[vid1].
        val filterCommand = mutableListOf<String>().apply {
            screenBlockIntervals.forEachIndexed { index, timeSpan ->
                val startTimeSeconds = timeSpan.start / 1_000
                val endTimeSeconds = timeSpan.end / 1_000
                if (index == 0) {
                    add("[vid]drawbox=enable='between(t,$startTimeSeconds,$endTimeSeconds)':t=fill:w=iw:h=ih[vid$index]")
                } else {
                    add(";[vid${index - 1}]drawbox=enable='between(t,$startTimeSeconds,$endTimeSeconds)':t=fill:w=iw:h=ih[vid$index]")
                }
            }
        }.joinToString("")

        // A pad at the input's own size copies the first video stream to the label vid, where the
        // chain starts.
        val padBaseMask = "[0:v]pad=iw:ih[vid];$filterCommand"
        val baseFilterCommand = if (hasAudio) {
            "$padBaseMask;[0:a]aformat[outaud]"
        } else {
            padBaseMask
        }

        val command = mutableListOf<String>().apply {
            add("-i")
            add(filePath)
            add("-filter_complex")
            add(
                baseFilterCommand
            )
            add("-map")
            // Maps the last label in the chain so that every box applies. With no intervals, the
            // plain padded stream is mapped.
            add(
                if (screenBlockIntervals.isNotEmpty()) {
                    "[vid${screenBlockIntervals.lastIndex}]"
                } else {
                    "[vid]"
                }
            )
            // Audio is run through aformat and mapped only when hasAudio is true. Otherwise the
            // output has video only.
            if (hasAudio) {
                add("-map")
                add("[outaud]")
            }
            add("-c:v")
            add("h264")
            if (hasAudio) {
                add("-crf")
                add("23")
            }
            // The output is written beside the input with 1 added before a trailing .mp4, so
            // clip.mp4 becomes clip1.mp4.
            add(Regex("\\.mp4$").replace(filePath, "1.mp4"))
        }
        val durationSeconds = getVideoDurationSeconds(File(filePath), context).toFloat()

        return runFfmpeg(
            command.toTypedArray(), durationSeconds
        )
    }
}
