// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

/** An ffmpeg run; hands its progress lines to the statistics callback. */
public class FFmpegSession extends AbstractSession {
    private final FFmpegSessionCompleteCallback completeCallback;
    private final StatisticsCallback statisticsCallback;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                  StatisticsCallback statisticsCallback) {
        super("ffmpeg", arguments, logCallback);
        this.completeCallback = completeCallback;
        this.statisticsCallback = statisticsCallback;
    }

    @Override
    void onLine(String line) {
        if (statisticsCallback == null || !Statistics.isProgressLine(line)) return;
        Statistics s = new Statistics(line);
        guard("statistics", () -> statisticsCallback.apply(s));
    }

    /** Runs ffmpeg, then calls the complete callback (if any) once. */
    void runAndComplete() {
        run();
        if (completeCallback != null) guard("complete", () -> completeCallback.apply(this));
    }
}
