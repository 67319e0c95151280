// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

/** Receives each line ffmpeg prints (stdout and stderr merged). */
@FunctionalInterface
public interface LogCallback {
    void apply(Log log);
}
