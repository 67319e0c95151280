/*
 * A WorkManager worker that hands the path stored under the input key "Data:LogPath" to
 * TestFileManager.saveVideoFile. It reports failure when that key is missing or when the call
 * throws, and success otherwise.
 */
package com.ixvovio.recorder.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.recording.TestFileManager

class CopyLogFileToExternalStorageWorker(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    /**
     * Built on first use inside doWork, from the worker's context.
     */
    private val fileManager: TestFileManager by lazy { TestFileManager(context) }


    override fun doWork(): Result {
        val logPath = inputData.getString("Data:LogPath")?: return Result.failure()

        return runCatching {
            fileManager.saveVideoFile(logPath)
        }.fold(
            onSuccess = {
                Result.success()
            },
            onFailure = {
                Result.failure()
            }
        )
    }
}
