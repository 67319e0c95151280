/*
 * Starts uploads of log files, filed under a result id, and video files, with results reported to
 * a listener.
 */
package app.upload

import java.io.File

interface Uploader {
    fun uploadLog(resultId: String, file: File, uploadListener: UploadListener)
    fun uploadVideo(file: File, uploadListener: UploadListener)
}
