// Stand-in for ffmpeg-kit that runs the system's ffmpeg/ffprobe programs (found on PATH).
package com.arthenica.ffmpegkit;

/** Exit code of an ffmpeg/ffprobe run: 0 is success, 255 is cancel, anything else an error. */
public class ReturnCode {
    public static final int SUCCESS = 0;
    public static final int CANCEL = 255;

    private final int value;

    public ReturnCode(int value) { this.value = value; }

    /** False for a null code (a session that FAILED before the program ran has none). */
    public static boolean isSuccess(ReturnCode returnCode) { return returnCode != null && returnCode.isValueSuccess(); }

    public boolean isValueSuccess() { return value == SUCCESS; }
    public boolean isValueError() { return value != SUCCESS && value != CANCEL; }

    @Override
    public String toString() { return String.valueOf(value); }
}
