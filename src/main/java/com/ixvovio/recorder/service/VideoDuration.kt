/*
 * Reads a media file's duration through MediaMetadataRetriever, which is released on every
 * outcome.
 */
package com.ixvovio.recorder.service

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File

/**
 * The media file's duration in seconds, 0 when it can't be read.
 */
fun getVideoDurationSeconds(file: File, context: Context): Number {
    val retriever = MediaMetadataRetriever()
    return try {
        // Milliseconds become seconds: 83500 gives 83.5f, and a missing value gives 0.0f.
        retriever.setDataSource(context, Uri.fromFile(file))
        (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000f
    } catch (e: RuntimeException) {
        0
    } finally {
        retriever.release()
    }
}
