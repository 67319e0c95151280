// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Runs one program invocation and records its state and exit code. */
abstract class AbstractSession implements Session {
    private final String program;
    private final String[] arguments;
    private final LogCallback logCallback;
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    AbstractSession(String program, String[] arguments, LogCallback logCallback) {
        this.program = program;
        this.arguments = arguments.clone();
        this.logCallback = logCallback;
    }

    /** Called for each output line after it has been logged; FFmpegSession hands on its progress lines. */
    void onLine(String line) {
    }

    /** Runs the program to the end, blocking; never throws. */
    void run() {
        state = SessionState.RUNNING;
        List<String> command = new ArrayList<>();
        command.add(program);
        command.add("-hide_banner");
        Collections.addAll(command, arguments);
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException | RuntimeException e) {
            fail(new IllegalStateException("Could not start '" + program + "': is it installed and on PATH?", e));
            return;
        }
        try {
            process.getOutputStream().close(); // no interactive input: stdin is at end-of-file
            readLines(process);
            returnCode = new ReturnCode(process.waitFor());
            state = SessionState.COMPLETED;
        } catch (IOException | InterruptedException | RuntimeException e) {
            process.destroyForcibly();
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            fail(e);
        }
    }

    /** Splits the merged output on both '\r' (ffmpeg's progress lines) and '\n'; empty lines are dropped. */
    private void readLines(Process process) throws IOException {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder line = new StringBuilder();
            for (int c; (c = in.read()) != -1; ) {
                if (c == '\r' || c == '\n') emit(line);
                else line.append((char) c);
            }
            emit(line);
        }
    }

    private void emit(StringBuilder buffer) {
        String line = buffer.toString().stripTrailing();
        buffer.setLength(0);
        if (line.isBlank()) return;
        Log log = new Log(line);
        if (logCallback != null) guard("log", () -> logCallback.apply(log));
        onLine(line);
    }

    /** Calls a user callback; an exception thrown there is reported and does not stop the session. */
    static void guard(String name, Runnable callback) {
        try {
            callback.run();
        } catch (Exception e) {
            System.err.println("ffmpeg-kit stand-in: the " + name + " callback threw " + e);
        }
    }

    private void fail(Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        failStackTrace = trace.toString();
        state = SessionState.FAILED;
    }

    @Override public SessionState getState() { return state; }
    @Override public ReturnCode getReturnCode() { return returnCode; }
    @Override public String getFailStackTrace() { return failStackTrace; }
}
