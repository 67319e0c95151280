/*
 * Copies recorded media from app-private storage into shared storage and removes it again. On API
 * 29 and later, each copy goes through a MediaStore row inserted for the file, and its Uri is
 * returned so deleteDownload or deleteVideo can remove it. Older versions write straight into the
 * public Downloads or Movies directory, return no Uri and delete by file name. Path lookups for
 * new recordings are delegated to FilePathProvider.
 */
package app.recording

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.logging.Logger
import app.model.MediaFile
import org.koin.java.KoinJavaComponent.inject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream

class TestFileManager(
    private val context: Context,
    private val testFilePathProvider: FilePathProvider = FilePathProvider(context)
) {

    private val logger: Logger by inject<Logger>(Logger::class.java)

    /**
     * Deletes top-level files and the direct children of each top-level directory. The directories
     * themselves stay, and a non-empty nested folder survives because File.delete fails on
     * non-empty directories. A null listing and an empty one are only logged.
     */
    fun clearFiles() {
        val file = File(context.filesDir.absolutePath)
        val storedFiles = file.listFiles()
        if (storedFiles == null) logger.error("TestFileManager There is no Acme Folder in the File Manager")
        else if (storedFiles.isNotEmpty()) {
            for (file in storedFiles)
                if (file.isDirectory) {
                    val files = file.listFiles()
                    files?.forEach { it.delete() }
                } else {
                    file.delete()
                }
        } else logger.error("TestFileManager There is no files inside of the Acme Folder to delete")
    }

    /**
     * On API 29 and later, returns a stream on a new Downloads row plus its Uri; if insert fails,
     * both are null. The "rwt" mode truncates any existing content. DATE_ADDED is given in seconds
     * and DATE_TAKEN in milliseconds, as those columns expect. Below API 29, a FileOutputStream is
     * opened on the public Downloads path and the Uri is null.
     */
    private fun createDownloadOutputStream(fileName: String): Pair<OutputStream?, Uri?> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context.contentResolver

            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.TITLE, fileName)
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
                put(
                    MediaStore.MediaColumns.DATE_ADDED,
                    (System.currentTimeMillis() / 1000)
                )
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            }

            val contentUri = MediaStore.Downloads.getContentUri("external_primary")
            val uri = resolver.insert(contentUri, contentValues)

            Pair(uri?.let { resolver.openOutputStream(uri, "rwt") }, uri)
        } else {
            val downloadsPath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + File.separator + fileName)
            val output = FileOutputStream(downloadsPath)

            Pair(output, null)
        }
    }

    /**
     * Same scheme as the download variant, with .mp4 appended to the name. On API 29 and later the
     * row goes into a subfolder of Movies, while older versions write directly into Movies.
     */
    private fun createVideoOutputStream(name: String): Pair<OutputStream?, Uri?> {
        val resolver = context.contentResolver
        val fileName = "$name.mp4"
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.TITLE, fileName)
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(
                    MediaStore.MediaColumns.DATE_ADDED,
                    (System.currentTimeMillis() / 1000)
                )
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_MOVIES + "/Acme"
                )
                put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            }

            val contentUri = MediaStore.Video.Media.getContentUri("external_primary")
            val uri = resolver.insert(contentUri, contentValues)

            Pair(uri?.let { resolver.openOutputStream(uri, "rwt") }, uri)
        } else {
            val moviesPath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + File.separator + fileName)
            val output = FileOutputStream(moviesPath)

            Pair(output, null)
        }
    }

    /**
     * Copies one file to Downloads and returns the new Uri with the file's name; copy closes both
     * streams. The return inside onSuccess leaves the whole method, so only a failure reaches
     * Pair(null, "") at the end. If no stream was opened the copy is skipped, but the Uri and name
     * are still returned.
     */
    fun saveVideoFile(path: String): Pair<Uri?, String> {
        try {
            val video = File(path)
            if (!video.exists()) {
                throw IllegalArgumentException("Video is null or empty")
            }
            val outputStream = runCatching {
                val (output, downloadUri) = createDownloadOutputStream(video.name)
                if (output != null) {
                    copy(output, FileInputStream(video))
                }
                downloadUri
            }
            outputStream.onSuccess {
                return Pair(it, video.name)
            }.onFailure {
                it.printStackTrace()
            }
        } catch (error: Throwable) {
            // a missing file falls through to the empty result
        }
        return Pair(null, "")
    }

    /**
     * Unlike saveVideoFile, a failed copy only drops that file: it is logged and the loop
     * continues. Each pair carries media.fileName without the .mp4 suffix, which deleteVideo
     * appends again.
     */
    fun saveVideoFiles(files: List<MediaFile>): List<Pair<Uri?, String>> {
        val result = mutableListOf<Pair<Uri?, String>>()
        try {
            files.forEach { media ->
                val video = File(media.filePath)
                if (!video.exists()) {
                    throw IllegalArgumentException("Video is null or empty")
                }
                val outputStream = runCatching {
                    val (output, downloadUri) = createVideoOutputStream(media.fileName)
                    if (output != null) {
                        copy(output, FileInputStream(video))
                    }
                    downloadUri
                }
                outputStream.onSuccess {
                    result.add(Pair(it, media.fileName))
                }.onFailure {
                    it.printStackTrace()
                }
            }
        } catch (error: Throwable) {
            // a missing file stops the loop and keeps what was saved so far
        }
        return result
    }

    /**
     * On API 29 and later only the Uri is used, and a failing resolver delete is ignored by the
     * inner runCatching. Before that, only fileName is used, resolved under the public Downloads
     * directory.
     */
    fun deleteDownload(uri: Uri?, fileName: String) {
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                kotlin.runCatching {
                    uri?.let { resolver.delete(it, null, null) }
                }
                File(uri.toString()).delete() // deletes [uri], or tries
            } else { // before API 29
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + File.separator + fileName).delete()
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Takes the name without extension, as saveVideoFiles returns it, and adds .mp4 to match
     * createVideoOutputStream.
     */
    fun deleteVideo(uri: Uri?, name: String) {
        val fileName = "$name.mp4"
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                kotlin.runCatching {
                    uri?.let { resolver.delete(it, null, null) }
                }
                File(uri.toString()).delete() // deletes [uri], or tries
            } else { // before API 29
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + File.separator + fileName).delete()
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * The path getters pass straight through to FilePathProvider.
     */
    fun getAudioPath(resultId: String) = testFilePathProvider.getAudioPath(resultId)

    fun getWebcamPath(resultId: String) = testFilePathProvider.getWebcamPath(resultId)

    fun getScreenPath(resultId: String) = testFilePathProvider.getScreenPath(resultId)
}
