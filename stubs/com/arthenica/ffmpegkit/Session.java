// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

import java.util.Date;
import java.util.List;

/** A single ffmpeg or ffprobe run. */
public interface Session {
    long getSessionId();

    /** The arguments given to the program (without the program name and -hide_banner). */
    String[] getArguments();

    /** The arguments joined with spaces. */
    String getCommand();

    SessionState getState();

    /** The exit code once COMPLETED; null while CREATED/RUNNING and when FAILED. */
    ReturnCode getReturnCode();

    /** Why the program could not be run; null unless FAILED. */
    String getFailStackTrace();

    /** All log lines so far, and the same text as one string (one line per log). */
    List<Log> getLogs();

    String getOutput();

    Date getStartTime();

    Date getEndTime();

    /** Milliseconds from start to end; 0 until the session has ended. */
    long getDuration();
}
