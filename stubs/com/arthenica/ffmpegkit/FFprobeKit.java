// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

/** Runs ffprobe commands; commands never include the program name. */
public final class FFprobeKit {
    private FFprobeKit() {
    }

    /** Runs the command and returns the finished session: e.g. "-i file.mp4" fails for a corrupt file. */
    public static FFprobeSession execute(String command) {
        return executeWithArguments(FFmpegKit.parseArguments(command));
    }

    public static FFprobeSession executeWithArguments(String[] arguments) {
        FFprobeSession session = new FFprobeSession(arguments, null);
        session.run();
        return session;
    }
}
