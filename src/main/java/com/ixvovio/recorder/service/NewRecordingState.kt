package com.ixvovio.recorder.service

import app.model.RecordingSession

/**
 * What the recording engine reports to the service that drives it.
 */
sealed class NewRecordingState {
    /** The capture is set up and waits for its start (screen capture consent, for the screen). */
    class SessionReady(val config: RecordingSession) : NewRecordingState()

    /** The capture and the timer run. */
    object Finish : NewRecordingState()

    /** The study's time ran out; the recording was stopped. */
    object TimeOut : NewRecordingState()

    /** The recording stopped and goes to conversion and upload. */
    object Upload : NewRecordingState()

    class Error(val message: String) : NewRecordingState()

    class UploadFinished(val success: Boolean) : NewRecordingState()
}
