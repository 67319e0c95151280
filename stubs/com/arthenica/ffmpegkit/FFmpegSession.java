// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An ffmpeg run; also collects the statistics parsed from its progress lines. */
public class FFmpegSession extends AbstractSession {
    private final FFmpegSessionCompleteCallback completeCallback;
    private final StatisticsCallback statisticsCallback;
    private final List<Statistics> statistics = Collections.synchronizedList(new ArrayList<>());

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                  StatisticsCallback statisticsCallback) {
        super("ffmpeg", arguments, logCallback);
        this.completeCallback = completeCallback;
        this.statisticsCallback = statisticsCallback;
    }

    /** All statistics received so far. */
    public List<Statistics> getStatistics() {
        synchronized (statistics) {
            return new ArrayList<>(statistics);
        }
    }

    @Override
    void onLine(String line) {
        Statistics s = Statistics.parse(getSessionId(), line);
        if (s == null) return;
        statistics.add(s);
        if (statisticsCallback != null) guard("statistics", () -> statisticsCallback.apply(s));
    }

    /** Runs ffmpeg, then calls the complete callback (if any) once. */
    void runAndComplete() {
        run();
        if (completeCallback != null) guard("complete", () -> completeCallback.apply(this));
    }
}
