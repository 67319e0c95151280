/*
 * Adds 1000 to elapsedMillis on each run. With maxMinutes 2, ticks report 1000 through 120000; at
 * 121000 the completion listener fires instead, and it keeps firing on each tick until stop() is
 * called.
 */
package app.recording

import java.util.TimerTask

class RecordingTimerTask(private val recordingTimer: RecordingTimer) : TimerTask() {
    override fun run() {
        recordingTimer.elapsedMillis += 1000
        val maxTime = recordingTimer.maxMinutes * 60 * 1000
        if (recordingTimer.elapsedMillis >= maxTime + 1000) {
            recordingTimer.completionListener?.invoke()
        } else if (recordingTimer.tickEnabled) {
            recordingTimer.tickListener?.invoke(recordingTimer.elapsedMillis, recordingTimer.maxMinutes)
        }
    }
}
