/*
 * Appends timestamped, level-tagged entries to a text file in a "logs" folder under the app's
 * files directory. The file name is fixed from the clock when the logger is built. Each info or
 * error call opens the file in append mode, writes one entry plus a separator line, and closes it.
 * After clear deletes the file and drops the reference, the next write fails, picks a new
 * timestamped name and retries once.
 */
package app.logging

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("SimpleDateFormat")
class FileLogger(val context: Context) : Logger {
    private enum class LogLevel {
        ERROR, INFO
    }

    private var logFile: File? = null

    init {
        initLogFile(context)
    }

    private fun currentTimestamp(): String {
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS")
        return simpleDateFormat.format(Calendar.getInstance().timeInMillis)
    }

    private fun initLogFile(context: Context) {
        try {
            val logFolder = File(context.filesDir, "logs")
            logFolder.mkdirs()
            var fileName = "LOG-"
            val simpleDateFormat = SimpleDateFormat("dd_MM_yyyy_hh_mm_ss")
            // The name comes from the time at construction to the second, so two loggers built in
            // the same second share one file and both append to it.
            fileName += simpleDateFormat.format(Calendar.getInstance().timeInMillis).toString() + ".txt"
            logFile = File(logFolder, fileName)
        } catch (throwable: Throwable) {
            Log.e("LogManager", "File could not be initialized")
        }
    }

    private fun writeLog(level: LogLevel, message: String, retry: Boolean = true) {
        try {
            // Once clear has set logFile to null, this constructor throws a NullPointerException,
            // which sends control to the catch block that rebuilds the file.
            FileOutputStream(logFile, true).use { fileOutputStream ->
                val modifiedMessage = "[SAMPLEAPP-${level.name}] ${currentTimestamp()}:  $message" +
                        "\n-------------------------------------------------\n"
                fileOutputStream.write(modifiedMessage.toByteArray())
            }
        } catch (throwable: Throwable) {
            Log.e("LogManager", "Could not write to file ${throwable.localizedMessage}")
            // Recreate the log file (e.g. after clear()) and retry once
            initLogFile(context)
            // Passing false limits recovery to one retry; if that also fails, the entry goes only
            // to logcat and is lost.
            if (retry) writeLog(level, message, false)
        }
    }

    override fun info(event: String) {
        writeLog(LogLevel.INFO, event)
    }

    override fun error(event: String) {
        writeLog(LogLevel.ERROR, event)
    }

    override fun clear() {
        logFile?.delete()
        logFile = null
        Log.i("LogManager", "Log File deleted")
    }

    override fun path(): String {
        // Gives an empty string while no file is set, for example between clear and the next
        // write.
        return logFile?.absolutePath ?: ""
    }
}
