package app.recording

import java.io.InputStream
import java.io.OutputStream

internal fun copy(output: OutputStream, input: InputStream) = copyBytes(output, input)

/**
 * Copies in DEFAULT_BUFFER_SIZE chunks until read returns 0 or -1. Both streams are closed even
 * after a failure, which is then thrown on to the caller.
 */
private fun copyBytes(output: OutputStream, input: InputStream) {
    runCatching {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var read = input.read(buffer)
        while (read > 0) {
            output.write(buffer, 0, read)
            read = input.read(buffer)
        }
    }.onFailure {
        it.printStackTrace()
    }.also {
        input.close()
        output.close()
    }.getOrThrow()
}
