/*
 * Runs a one-second tick on a java.util.Timer background thread, where RecordingTimerTask advances
 * elapsedMillis and calls the listeners.
 */
package app.recording

import java.util.Timer

class RecordingTimer(
    internal val maxMinutes: Int,
    internal val tickEnabled: Boolean
) {
    var tickListener: ((Int, Int) -> Unit)? = null
    var completionListener: (() -> Unit)? = null
    var elapsedMillis = 0
        internal set
    private val timer by lazy { Timer() }
    private val timerTask by lazy { RecordingTimerTask(this) }

    fun start() {
        timer.scheduleAtFixedRate(timerTask, 10, 1000)
    }

    /**
     * A cancelled Timer rejects new schedules, so an instance cannot be started again after stop.
     */
    fun stop() {
        timer.cancel()
        timer.purge()
        timerTask.cancel()
    }
}
