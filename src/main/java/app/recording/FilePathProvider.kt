/*
 * Builds recording paths inside a Media folder under the app's private files directory, and
 * creates that folder on demand each time a path is requested.
 */
package app.recording

import android.content.Context
import app.logging.Logger
import org.koin.java.KoinJavaComponent.inject
import java.io.File

class FilePathProvider(private val context: Context) {

    private val logger: Logger by inject<Logger>(Logger::class.java)

    fun getAudioPath(resultId: String): String = "${getMediaDirectory()}$resultId-audio.mp3"

    fun getWebcamPath(resultId: String): String = "${getMediaDirectory()}$resultId-webcam.mp4"

    /**
     * Returns the folder with a trailing slash so names can be appended directly; for resultId r1
     * the audio path ends in /Media/r1-audio.mp3. If the folder already exists, the flag stays
     * true without calling mkdirs.
     */
    fun getMediaDirectory(): String? {
        val path = "${context.filesDir.absolutePath}/Media/"
        val folder = File(path)

        var successCreatedFile: Boolean? = true

        if (!folder.exists()) {
            successCreatedFile = folder.mkdirs()
        }

        return if (successCreatedFile == true)
            path
        else {
            logger.error("FilePathProvider Could not created the folder")
            null
        }
    }

    fun getScreenPath(resultId: String): String = "${getMediaDirectory()}$resultId-screen.mp4"
}
