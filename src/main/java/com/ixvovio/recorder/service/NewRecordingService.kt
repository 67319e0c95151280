/*
 * Runs one recording session as a foreground service. The engine's state stream decides which
 * screen opens, whether the webcam preview floats over other apps and what the notification
 * offers. onCreate must run first: it fetches the engine from Koin, subscribes to the engine's
 * state and timer streams and goes foreground, and the other entry points rely on that engine.
 * Clients bound in the same process get the instance through LocalBinder, while the notification's
 * stop and pause buttons come back as intents to onStartCommand. The recording, paused and
 * timerText fields feed buildNotification, which rebuilds the whole notification on each change.
 */
package com.ixvovio.recorder.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.media.projection.MediaProjection
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.display.DisplayUnits
import app.logging.Logger
import app.model.RecordingHolder
import app.model.RecordingSession
import app.tests.listener.TestActionListener
import app.util.AppUtil
import com.ixvovio.recorder.R
import com.ixvovio.recorder.activity.RequestScreenRecordActivity
import com.ixvovio.recorder.activity.TimeOutActivity
import com.ixvovio.recorder.activity.UploadScreen
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The foreground service a test records in. It owns a recording engine (RecordingService) for the
 * session's study,
 * opens the screens each step of a session needs, and shows the timer with stop and pause in its
 * notification.
 */
class NewRecordingService : Service() {

    inner class LocalBinder : Binder() {
        fun getService(): NewRecordingService = this@NewRecordingService
    }

    private val binder = LocalBinder()
    private val disposables = CompositeDisposable()
    private val logger: Logger by inject()
    private val holder: RecordingHolder by inject()
    private lateinit var engine: RecordingService
    private var overlay: View? = null
    /**
     * True from the Finish state until the Upload state; only then does the notification show the
     * timer and buttons, and only then does onStartCommand act on them.
     */
    private var recording = false
    private var paused = false
    private var timerText = ""

    /**
     * Handed out by getListener. A ready projection goes to the engine before its timer starts,
     * and a status message removes the overlay and ends the service.
     */
    private val projectionListener = object : MediaProjectionListener {
        override fun onProjectionReady(mediaProjection: MediaProjection) {
            engine.setMediaProjection(mediaProjection)
            engine.beginTimer()
        }

        override fun onStatusChanged(status: String) {
            Toast.makeText(this@NewRecordingService, status, Toast.LENGTH_LONG).show()
            removeOverlay()
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
        engine = get()
        // Both subscriptions go into disposables, which onDestroy clears before it releases the
        // engine.
        disposables.add(engine.stateObservable.subscribe(::onStateChanged))
        // Each tick carries the elapsed time and the limit in minutes, and it re-posts the whole
        // notification with the new text.
        disposables.add(engine.timerObservable.subscribe { (elapsed, maxMinutes) ->
            timerText = AppUtil.formatDuration(elapsed.toLong()) + " / " + AppUtil.formatMinutes(maxMinutes.toLong())
            showNotification()
        })
        // Runs before any state arrives, so the first notification has recording false: a title,
        // empty text and no buttons.
        startForeground(NOTIFICATION_ID, buildNotification())
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // These actions come from the notification's PendingIntents; a tap that arrives while
            // recording is false is ignored.
            ACTION_STOP -> if (recording) engine.stopRecording()
            ACTION_PAUSE -> if (recording) togglePause()
        }
        return START_NOT_STICKY
    }

    /**
     * Subscriptions are cleared before release, so states the engine emits while releasing no
     * longer reach onStateChanged.
     */
    override fun onDestroy() {
        removeOverlay()
        disposables.clear()
        engine.release()
        super.onDestroy()
    }

    fun startRecording() {
        engine.startRecording()
    }

    fun getListener(): MediaProjectionListener = projectionListener

    /**
     * The time-out screen was acknowledged; the engine had already stopped the recording.
     */
    fun notifyRecordStopped() {
        logger.info("NewRecordingService time-out acknowledged")
    }

    fun bindProcessListener(listener: TestActionListener) {
        engine.callback = listener
    }

    fun getRecordingState(): String = engine.getStatus()

    /**
     * Runs the end of the session again: status, conversion and upload.
     */
    fun uploadRecording() {
        engine.endRecording()
    }

    /**
     * The engine call is chosen from the old flag: with paused false it pauses, the flag turns
     * true and the rebuilt button reads resume.
     */
    private fun togglePause() {
        if (paused) engine.resumeRecording() else engine.pauseRecording()
        paused = !paused
        showNotification()
    }

    private fun onStateChanged(state: NewRecordingState) {
        // An audio session starts the timer at once, and any other session opens
        // RequestScreenRecordActivity; a screen-and-webcam session also floats its preview.
        when (state) {
            is NewRecordingState.SessionReady -> when (val config = state.config) {
                is RecordingSession.AudioRecording -> engine.beginTimer()
                is RecordingSession.ScreenAndWebcamRecording -> {
                    // The preview is added before the consent screen opens, and it stays until
                    // Upload, a status message or onDestroy removes it.
                    showOverlay(config.preview)
                    startScreen(RequestScreenRecordActivity::class.java)
                }
                else -> startScreen(RequestScreenRecordActivity::class.java)
            }
            NewRecordingState.Finish -> {
                recording = true
                showNotification()
            }
            NewRecordingState.Upload -> {
                recording = false
                removeOverlay()
                showNotification()
                startScreen(UploadScreen::class.java)
            }
            NewRecordingState.TimeOut -> startScreen(TimeOutActivity::class.java)
            is NewRecordingState.Error -> {
                logger.error("NewRecordingService ${state.message}")
                // The message goes to the bound listener, if any, and the session is then reported
                // as an unsuccessful upload.
                engine.callback?.onError(state.message)
                engine.reportUploadFinished(false)
            }
            is NewRecordingState.UploadFinished -> {
                engine.reportUploadFinished(state.success)
                sendBroadcast(Intent("BROADCAST:Upload_finished"))
            }
        }
    }

    private fun startScreen(screen: Class<*>) {
        // A service is not an activity, so each screen needs FLAG_ACTIVITY_NEW_TASK to start from
        // here.
        startActivity(Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The webcam preview stays over other apps, at the top end corner, while the test runs.
     */
    @Suppress("DEPRECATION")
    private fun showOverlay(view: View) {
        val units: DisplayUnits by inject()
        // TYPE_APPLICATION_OVERLAY is required from Android O on, and TYPE_PHONE serves older
        // versions; FLAG_NOT_FOCUSABLE leaves key input with the app beneath.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            units.dpToPx(90).toInt(), units.dpToPx(120).toInt(), type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT,
        )
        params.gravity = Gravity.TOP or Gravity.END
        (getSystemService(WINDOW_SERVICE) as WindowManager).addView(view, params)
        overlay = view
    }

    private fun removeOverlay() {
        // Only one overlay is tracked, and it is cleared here, so a second call does nothing.
        overlay?.let { (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it) }
        overlay = null
    }

    private fun buildNotification(): Notification {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.float_window_top), NotificationManager.IMPORTANCE_LOW),
            )
        }
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.float_button)
            .setContentTitle(holder.recording?.testName ?: getString(R.string.float_window_top))
            .setContentText(if (recording) timerText else "")
            .setOngoing(true)
        // Stop shows only while recording, and pause shows only when the session's test allows
        // pausing; the pause label follows the paused flag.
        if (recording) {
            builder.addAction(0, getString(R.string.stop), action(ACTION_STOP))
            if (holder.test { it.isAllowPause }) {
                builder.addAction(0, getString(if (paused) R.string.resume else R.string.pause), action(ACTION_PAUSE))
            }
        }
        return builder.build()
    }

    private fun showNotification() {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, buildNotification())
    }

    /**
     * Each action has its own request code and action string, so stop and pause get separate
     * PendingIntents that reach this service's onStartCommand.
     */
    private fun action(name: String): PendingIntent = PendingIntent.getService(
        this, name.hashCode(), Intent(this, NewRecordingService::class.java).setAction(name),
        PendingIntent.FLAG_UPDATE_CURRENT,
    )

    companion object {
        private const val CHANNEL_ID = "recording"
        private const val NOTIFICATION_ID = 1333
        const val ACTION_STOP = "com.ixvovio.recorder.action.STOP"
        const val ACTION_PAUSE = "com.ixvovio.recorder.action.PAUSE"
    }
}
