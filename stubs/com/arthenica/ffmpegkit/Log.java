// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

/** One line of the program's output. */
public class Log {
    private final String message;

    public Log(String message) {
        this.message = message;
    }

    public String getMessage() { return message; }
}
