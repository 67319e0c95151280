/*
 * Runs one upload pass for the last recorded test. It clears the media directory unless the test
 * is at most a week old, runs a stored FFmpeg command over the media files, checks each mp4 with
 * FFprobe, uploads it and reports the test's status to the API. The pass runs in onHandleIntent,
 * while upload and status results come back through callbacks. CountDownLatch objects make
 * onHandleIntent wait for those results before it clears the stored test information. finishUpload
 * is the shared exit: it sends leftover log files and stops the service. Shared preferences carry
 * the FFmpeg command, the last test information and an uploading flag.
 */
package com.ixvovio.recorder.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.logging.Logger
import app.recorder.core.network.ApiClient
import app.network.error.NetworkError
import app.network.error.NoInternetConnectionError
import app.settings.SettingsStore
import app.upload.UploadListener
import app.upload.UploadResult
import app.upload.Uploader
import app.util.TestInformation
import app.util.daysSince
import io.reactivex.disposables.CompositeDisposable
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.ixvovio.recorder.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import java.io.File
import java.util.concurrent.CountDownLatch

class FilesUploadService : IntentService("FilesUploadService") {
  /**
   * Set only on API 26 and above, in onCreate; below that it stays null, so showNotification posts
   * nothing.
   */
  private var notificationManager: NotificationManager? = null
  private val disposables = CompositeDisposable()

  private val reporter: Logger by inject()
  private val preferences: SettingsStore by inject()
  private val uploader: Uploader by inject()

  /**
   * A stored array of one element runs as a single command string, and a longer array runs as an
   * argument list. The deletions act on the listing taken before FFmpeg starts, so files that
   * FFmpeg writes are not in files. On a failed run every listed file is deleted and finishUpload
   * runs, but onHandleIntent still continues after this returns.
   */
  private fun processVideos(files: Array<File>?, testId: String) {
    showNotification(2458, "We are processing your videos in order to upload")
    val commands = preferences.get("FFMPEG_COMMAND", Array<String>::class.java)
    if (commands == null) {
      return
    }
    val isUsingAndroidFfmpeg = commands.size == 1
    val session: FFmpegSession = if (isUsingAndroidFfmpeg) {
      files?.firstOrNull { it.name.contains(".mp4") }?.delete()
      FFmpegKit.execute(commands[0])
    } else {
      files?.firstOrNull { it.name.contains("1.mp4") }?.delete()
      FFmpegKit.executeWithArguments(commands)
    }
    if (isUsingAndroidFfmpeg) {
      //delete all the files that isn't mp4
      files?.filter { !it.name.contains(".mp4") }?.forEach { it.delete() }
    } else {
      //delete the first -screen.mp4 file
      files?.firstOrNull { it.name.contains("-screen.mp4") }?.delete()
      val fileNameMigration = files?.firstOrNull { it.name.contains("-screen1.mp4") }
      if (fileNameMigration != null) {
        //rename -screen1.mp4 to -screen.mp4
        val newFileName = fileNameMigration.absolutePath.replace("1.mp4", ".mp4")
        fileNameMigration.renameTo(File(newFileName))
      }
    }
    // Cleared whether or not the run succeeded, so the same command is not run on a later pass.
    preferences.put("FFMPEG_COMMAND", null)
    if (ReturnCode.isSuccess(session.returnCode)) {
      return
    } else {
      //delete the videos on failure
      files?.forEach { it.delete() }

      finishUpload(testId)
    }
  }

  /**
   * Keeps the media only when an intent is present and daysSince of the stored test date falls in
   * 0..7. For example, 3 returns here, while 8 or a negative value falls through. In every other
   * case a non-empty directory is deleted together with the directory itself.
   */
  private fun cleanStaleMedia(intent: Intent?, file: File) {
    val lastTestInformation = preferences.get("LAST_TEST_INFORMATION", TestInformation::class.java)
    if (intent != null && lastTestInformation != null) {
      val diffInDays = lastTestInformation.date.daysSince()
      if (diffInDays in 0..7) {
        //not yet time to remove all the files inside it
        return
      }
    }

    if (file.exists() && !file.listFiles().isNullOrEmpty()) {
      file.deleteRecursively()
    }

    // The stored test id names the logs to upload, as in onHandleIntent. Without stored test info
    // the service only stops.
    lastTestInformation?.id?.let { finishUpload(it) } ?: stopSelf()
  }

  /**
   * Starts the log uploads without waiting for their results, then asks the service to stop.
   */
  private fun finishUpload(testId: String) {
    uploadPendingLogs(testId)
    stopSelf()
  }

  private fun showNotification(id: Int, description: String) {
    val builder = NotificationCompat.Builder(this, "CHANNEL_ID_112")
      .setSmallIcon(R.drawable.float_button)
      .setContentTitle("Uploading service")
      .setContentText(description)

    notificationManager?.notify(id, builder.build())
  }

  /**
   * Sends the status on an IO thread and handles the reply on the main thread. When reported is
   * given, it is counted down on both success and error, so a thread waiting on it is released
   * once the call ends either way. The subscription sits in disposables, which onDestroy clears.
   */
  private fun updateStatus(testId: String, status: String, reported: CountDownLatch? = null) {
    disposables.add(
      ApiClient.updateResultStatus(this.applicationContext, reporter, testId, status)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : DisposableSingleObserver<String>() {
          // A lost connection is only logged and the service keeps running. A NetworkError stops
          // it. Other errors are only logged.
          override fun onError(e: Throwable) {
            if (e is NoInternetConnectionError) {
              reporter.error("No internet connection for update Result Status")
            } else if (e is NetworkError) {
              reporter.info("Status $status not updated for $testId due to ${e.message} with error ${e.code}")
              finishUpload(testId)
            } else {
              reporter.error("Status $status not updated for $testId due to $e")
            }
            reported?.countDown()
          }

          override fun onSuccess(value: String) {
            reporter.info("Status $status updated successfully for $testId")
            reported?.countDown()
          }
        })
    )
  }

  /**
   * Each upload counts uploadsEnded down exactly once: on success after the file is deleted, and
   * on failure when the error status call ends. File names are split on "-", so abc-2-screen.mp4
   * is logged as test abc, video 2.
   */
  private fun uploadFile(file: File, testId: String, uploadsEnded: CountDownLatch) {
    uploader.uploadVideo(file, object : UploadListener {
      override fun onResult(uploadState: UploadResult) {
        when (uploadState) {
          UploadResult.Success -> {
            onUploadComplete()
          }
          UploadResult.Failure -> {
            onUploadFailed()
          }
          is UploadResult.Progress -> {
            onUploadProgress(uploadState)
          }
        }
      }

      private fun onUploadComplete() {
        val sessionId = file.name.split("-")[0]
        val videoIndex = file.name.split("-")[1]
        reporter.info("Video $videoIndex from test $sessionId upload completed")
        // A deleted file counts as uploaded; onHandleIntent later checks which videos still exist.
        file.delete()
        uploadsEnded.countDown()
      }

      private fun onUploadFailed() {
        val sessionId = file.name.split("-")[0]
        val videoIndex = file.name.split("-")[1]
        reporter.error("Video $videoIndex from test $sessionId upload failed")
        // The upload ends once its error status is reported, so that stopping the service can't
        // cancel the report.
        updateStatus(testId, "recorder-upload-error", uploadsEnded)
      }

      private fun onUploadProgress(uploadState: UploadResult.Progress) {
        val sessionId = file.name.split("-")[0]
        val videoIndex = file.name.split("-")[1]
        reporter.info("Video $videoIndex from test $sessionId upload progress is ${uploadState.percent}%")
      }
    })
  }

  /**
   * Sends every file in filesDir/logs under the test id, except the file that reporter.path()
   * names. Logs that upload are deleted and failed ones stay for a later pass; results are not
   * awaited.
   */
  private fun uploadPendingLogs(testId: String) {
    val path = applicationContext.filesDir.path + "/logs/"
    val dir = File(path)
    val files = dir.listFiles()
    // files is null when the directory can't be listed, which orEmpty below turns into no uploads.
    if (!dir.exists() || files?.isEmpty() == true) return

    files.orEmpty().forEach { file ->
      if (reporter.path() != file.path) {
        uploader.uploadLog(testId, file, object : UploadListener {
          override fun onResult(uploadState: UploadResult) {
            when (uploadState) {
              UploadResult.Success -> {
                reporter.info("Log ${file.name} upload complete")
                file.delete()
              }
              UploadResult.Failure -> {
                reporter.error("Log ${file.name} upload failed")
              }
              is UploadResult.Progress -> {
                reporter.info("Log ${file.name} upload progress is ${uploadState.percent}%")
              }
            }
          }
        })
      }
    }
  }

  /**
   * On API 26 and above, this creates the channel that every notification here uses and puts the
   * service in the foreground with id 112; progress notifications later use id 2458.
   */
  override fun onCreate() {
    super.onCreate()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      //extra code for API >= 26
      val channel = NotificationChannel(
        "CHANNEL_ID_112",
        "Upload Service Channel",
        NotificationManager.IMPORTANCE_DEFAULT
      )
      notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
      notificationManager?.createNotificationChannel(channel)

      val builder = NotificationCompat.Builder(this, "CHANNEL_ID_112")
        .setContentTitle("Uploading service")
        .setSmallIcon(R.drawable.float_button)
        .setContentText("Checking Pending Upload Files")

      val notification = builder.build()

      startForeground(112, notification)
    }
  }

  /**
   * Clearing disposables drops any status call still pending, and the uploading flag set in
   * onHandleIntent is reset.
   */
  override fun onDestroy() {
    disposables.clear()
    preferences.put("UPLOADING_SERVICE_WORKING", false)
    super.onDestroy()
  }

  /**
   * Runs on the IntentService worker thread, so the latch waits below block only this thread while
   * status replies arrive on the main thread.
   */
  override fun onHandleIntent(intent: Intent?) {
    val readyDir = File(applicationContext.filesDir.path + "/Media/")
    cleanStaleMedia(intent, readyDir)

    val lastTestInformation = preferences
      .get("LAST_TEST_INFORMATION", TestInformation::class.java)

    // Without stored test information there is nothing to upload.
    val testId = lastTestInformation?.id ?: return
    reporter.info("Starting Upload Service")

    processVideos(readyDir.listFiles(), testId)

    // listFiles gives null here when cleanStaleMedia deleted the directory.
    val videos = readyDir.listFiles() ?: return // no videos present
    val lastVideoName = videos.lastOrNull() ?: return

    // Only the file listed last is checked: a name without "-" is treated as an older naming form,
    // and the pass stops without uploading.
    val isOldFile = !lastVideoName.name.contains("-")
    if (isOldFile) {
      return
    }

    videos.filter { !it.name.contains(".mp4") }.forEach { it.delete() }

    preferences.put("UPLOADING_SERVICE_WORKING", true)

    testId.let { sessionId ->
      //report upload started
      updateStatus(sessionId, "recorder-upload-start")
    }

    showNotification(2458, "We are uploading your videos")
    val mp4Videos = videos.filter { it.name.contains(".mp4") }
    // One count per mp4; three videos need three ended uploads before the wait below returns.
    val uploadsEnded = CountDownLatch(mp4Videos.size)
    //process all the videos
    for (video in mp4Videos) {
      // An FFprobe failure on any file is treated as corruption. It ends the whole pass, deletes
      // the media directory and keeps the stored test information.
      val session = FFprobeKit.execute("-i ${video.absolutePath}")
      if (!ReturnCode.isSuccess(session.returnCode)) {
        //video corrupted
        reporter.error("At least one of the videos is corrupted, so won't be upload to aws")
        val reported = CountDownLatch(1)
        updateStatus(testId, "recorder-upload-error", reported)
        readyDir.deleteRecursively()
        //something went wrong delete all the files from the directory
        reported.await()
        // Runs only after the error status call has ended, since stopping the service clears
        // disposables and would drop that call.
        finishUpload(testId)
        return
      }
      uploadFile(video, testId, uploadsEnded)
    }

    // The uploads end on the transfer's callbacks; this thread waits for them, then for the status.
    uploadsEnded.await()
    // A video that failed to upload is still in the media directory; its error is reported, and
    // the test information stays so that the next run uploads it again.
    if (mp4Videos.any { it.exists() }) {
      finishUpload(testId)
      return
    }
    val reported = CountDownLatch(1)
    updateStatus(testId, "uploaded", reported)
    reported.await()
    showNotification(2458, "Your videos have been uploaded")
    // Cleared only after every video is gone and the uploaded status call has ended, so a pass
    // that stops earlier is retried with the same test on the next run.
    preferences.put("LAST_TEST_INFORMATION", null)
    sendBroadcast(Intent("BROADCAST:Upload_finished"))

    finishUpload(testId)
  }
}
