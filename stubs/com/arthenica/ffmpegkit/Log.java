// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

/** One line of the program's output. The level is always AV_LOG_INFO (32): the text is not classified. */
public class Log {
    private final long sessionId;
    private final int level;
    private final String message;

    public Log(long sessionId, int level, String message) {
        this.sessionId = sessionId;
        this.level = level;
        this.message = message;
    }

    public long getSessionId() { return sessionId; }
    public int getLevel() { return level; }
    public String getMessage() { return message; }

    @Override
    public String toString() { return "Log{sessionId=" + sessionId + ", level=" + level + ", message='" + message + "'}"; }
}
