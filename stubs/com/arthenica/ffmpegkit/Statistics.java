// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

/**
 * The progress ffmpeg reports in one of its progress lines, e.g.
 * "frame=   30 fps=0.0 q=28.0 size=      12kB time=00:00:01.80 bitrate=  53.3kbits/s speed=16.1x".
 */
public class Statistics {
    private final String line;

    Statistics(String line) {
        this.line = line;
    }

    /** True for ffmpeg's progress lines: they contain "time=" and "frame=" or "size=". */
    static boolean isProgressLine(String line) {
        return line.contains("time=") && (line.contains("frame=") || line.contains("size="));
    }

    @Override
    public String toString() {
        return line;
    }
}
