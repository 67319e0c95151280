// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A snapshot parsed from one ffmpeg progress line, e.g.
 * "frame=   30 fps=0.0 q=28.0 size=      12kB time=00:00:01.80 bitrate=  53.3kbits/s speed=16.1x".
 * Values ffmpeg reports as N/A (or leaves out) are 0.
 */
public class Statistics {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\s*(\\S+)");
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?");

    private final long sessionId;
    private final int videoFrameNumber;
    private final float videoFps;
    private final float videoQuality;
    private final long size;
    private final double time;
    private final double bitrate;
    private final double speed;

    public Statistics(long sessionId, int videoFrameNumber, float videoFps, float videoQuality, long size,
                      double time, double bitrate, double speed) {
        this.sessionId = sessionId;
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.videoQuality = videoQuality;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    /** True for ffmpeg's progress lines: they contain "time=" and "frame=" or "size=". */
    static boolean isProgressLine(String line) {
        return line.contains("time=") && (line.contains("frame=") || line.contains("size="));
    }

    /** Parses a progress line; returns null for any other line. */
    static Statistics parse(long sessionId, String line) {
        if (line == null || !isProgressLine(line)) return null;
        Map<String, String> f = new HashMap<>();
        Matcher m = FIELD.matcher(line);
        while (m.find()) f.putIfAbsent(m.group(1), m.group(2));
        String size = f.containsKey("size") ? f.get("size") : f.get("Lsize");
        return new Statistics(sessionId, (int) number(f.get("frame")), (float) number(f.get("fps")),
                (float) number(f.get("q")), bytes(size), millis(f.get("time")), number(f.get("bitrate")),
                number(f.get("speed")));
    }

    /** The leading number of a value such as "53.3kbits/s" or "16.1x"; 0 for N/A or a missing value. */
    private static double number(String value) {
        if (value == null) return 0;
        Matcher m = NUMBER.matcher(value);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    /** "12kB" / "12KiB" / "3MiB" / "100B" to bytes (ffmpeg's kB means 1024 bytes). */
    private static long bytes(String value) {
        if (value == null) return 0;
        double n = number(value);
        String unit = value.replaceFirst("^-?[\\d.]+", "").toLowerCase();
        if (unit.startsWith("k")) n *= 1024;
        else if (unit.startsWith("m")) n *= 1024 * 1024;
        else if (unit.startsWith("g")) n *= 1024.0 * 1024 * 1024;
        return (long) n;
    }

    /** "[-]HH:MM:SS.ss" to milliseconds; 0 for N/A. */
    private static double millis(String value) {
        if (value == null || !value.matches("-?\\d+:\\d{2}:\\d{2}(\\.\\d+)?")) return 0;
        boolean negative = value.startsWith("-");
        String[] p = (negative ? value.substring(1) : value).split(":");
        double seconds = Integer.parseInt(p[0]) * 3600.0 + Integer.parseInt(p[1]) * 60.0 + Double.parseDouble(p[2]);
        return (negative ? -seconds : seconds) * 1000;
    }

    /** Size in bytes, time in milliseconds, bitrate in kbits/s. */
    public long getSessionId() { return sessionId; }
    public int getVideoFrameNumber() { return videoFrameNumber; }
    public float getVideoFps() { return videoFps; }
    public float getVideoQuality() { return videoQuality; }
    public long getSize() { return size; }
    public double getTime() { return time; }
    public double getBitrate() { return bitrate; }
    public double getSpeed() { return speed; }

    @Override
    public String toString() {
        return "Statistics{sessionId=" + sessionId + ", videoFrameNumber=" + videoFrameNumber + ", videoFps=" + videoFps
                + ", videoQuality=" + videoQuality + ", size=" + size + ", time=" + time + ", bitrate=" + bitrate
                + ", speed=" + speed + "}";
    }
}
