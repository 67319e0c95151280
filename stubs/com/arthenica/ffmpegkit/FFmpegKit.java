// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs ffmpeg commands; commands never include the program name. */
public final class FFmpegKit {
    private static final AtomicInteger THREADS = new AtomicInteger();
    /** Async sessions run here; daemon threads so a pending conversion does not keep the JVM alive. */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, task -> {
        Thread thread = new Thread(task, "ffmpegkit-" + THREADS.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private FFmpegKit() {
    }

    /** Runs the command and returns the finished session. */
    public static FFmpegSession execute(String command) {
        return executeWithArguments(parseArguments(command));
    }

    /** Runs the arguments unchanged (no splitting) and returns the finished session. */
    public static FFmpegSession executeWithArguments(String[] arguments) {
        FFmpegSession session = new FFmpegSession(arguments, null, null, null);
        session.run();
        return session;
    }

    /** Starts the command on a background thread and returns the session at once; callbacks may be null. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        return executeWithArgumentsAsync(parseArguments(command), completeCallback, logCallback, statisticsCallback);
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments,
                                                          FFmpegSessionCompleteCallback completeCallback,
                                                          LogCallback logCallback,
                                                          StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(arguments, completeCallback, logCallback, statisticsCallback);
        EXECUTOR.execute(session::runAndComplete);
        return session;
    }

    /**
     * Splits a command on spaces. Text inside single or double quotes stays in one argument, and the
     * quotes themselves are removed; a quote of the other kind inside quotes is kept as is.
     */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean started = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                started = true;
            } else if (c == ' ' || c == '\t' || c == '\n' || c == '\r') {
                if (started) arguments.add(current.toString());
                current.setLength(0);
                started = false;
            } else {
                current.append(c);
                started = true;
            }
        }
        if (started) arguments.add(current.toString());
        return arguments.toArray(new String[0]);
    }
}
