package app.model

import java.io.Serializable

/**
 * File containing audio or video recording.
 * Each file has two parts. filePath part describes a full path and a fileName part - just the short name of the file.
 */
class MediaFile(val filePath: String, val fileName: String) : Serializable
