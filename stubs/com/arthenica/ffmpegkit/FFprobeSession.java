// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

/** An ffprobe run. */
public class FFprobeSession extends AbstractSession {
    FFprobeSession(String[] arguments, LogCallback logCallback) {
        super("ffprobe", arguments, logCallback);
    }
}
