// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

/** A single ffmpeg or ffprobe run. */
public interface Session {
    SessionState getState();

    /** The exit code once COMPLETED; null while CREATED/RUNNING and when FAILED. */
    ReturnCode getReturnCode();

    /** Why the program could not be run; null unless FAILED. */
    String getFailStackTrace();
}
