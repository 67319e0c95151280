// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

/** Receives a snapshot for each ffmpeg progress line. */
@FunctionalInterface
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
