package media.ffmpeg

import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.Session

/**
 * Models for the output of execution of Ffmpeg Command
 */
sealed class FfmpegResult {
    /**
     * Progress carries a percentage string such as "42%".
     */
    class Progress(val progress: String) : FfmpegResult()
    /**
     * Emitted once, just before the stream completes.
     */
    class Finished(val returnCode: ReturnCode, val session: Session) : FfmpegResult()
}
