// Device stand-in (not a library): the media encoder of the device the app runs on under
// Robolectric. Robolectric's MediaRecorder only keeps its settings; this one also writes, when the
// recorder stops, a real media file at the output path, in the output format, encoders and video
// size that were set, as long as the recording ran by the clock the app's recording timer runs on
// (the JVM's; Robolectric's SystemClock moves only when a looper is idled): video from ffmpeg's test
// source, sound from a tone. It runs the system's ffmpeg.
package device;

import android.media.MediaRecorder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class DeviceMediaRecorder extends ShadowMediaRecorder {
    private static final Map<Integer, String> FORMATS = Map.of(MediaRecorder.OutputFormat.MPEG_4, "mp4");
    private static final Map<Integer, String> VIDEO_ENCODERS = Map.of(MediaRecorder.VideoEncoder.H264, "libx264");
    private static final Map<Integer, String> AUDIO_ENCODERS = Map.of(MediaRecorder.AudioEncoder.AAC, "aac");

    private boolean withAudio;
    private long startedAt;

    @Implementation
    @Override
    protected void setAudioSource(int audioSource) {
        super.setAudioSource(audioSource);
        withAudio = true;
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = System.nanoTime();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        boolean withVideo = getVideoWidth() > 0;
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-hide_banner", "-loglevel", "error", "-y"));
        if (withVideo) {
            command.addAll(List.of("-f", "lavfi", "-i", "testsrc=size=" + getVideoWidth() + "x" + getVideoHeight()
                    + (getVideoFrameRate() > 0 ? ":rate=" + getVideoFrameRate() : "")));
        }
        if (withAudio) {
            command.addAll(List.of("-f", "lavfi", "-i", "sine=frequency=440"
                    + (getAudioSamplingRate() > 0 ? ":sample_rate=" + getAudioSamplingRate() : "")));
        }
        if (withVideo) {
            command.addAll(List.of("-c:v", supported(VIDEO_ENCODERS, getVideoEncoder()), "-preset", "ultrafast", "-pix_fmt", "yuv420p"));
            option(command, "-b:v", getVideoEncodingBitRate());
        }
        if (withAudio) {
            command.addAll(List.of("-c:a", supported(AUDIO_ENCODERS, getAudioEncoder())));
            option(command, "-b:a", getAudioEncodingBitRate());
            option(command, "-ac", getAudioChannels());
        }
        String seconds = String.format(Locale.ROOT, "%.6f", (System.nanoTime() - startedAt) / 1e9);
        command.addAll(List.of("-t", seconds, "-f", supported(FORMATS, getOutputFormat()), getOutputPath()));
        try {
            int exit = new ProcessBuilder(command).inheritIO().start().waitFor();
            if (exit != 0) {
                throw new RuntimeException("stop failed: the encoder exited with " + exit);
            }
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException("stop failed", e);
        }
    }

    private static String supported(Map<Integer, String> names, int value) {
        String name = names.get(value);
        if (name == null) {
            throw new IllegalStateException("not supported on this device: " + value);
        }
        return name;
    }

    private static void option(List<String> command, String name, int value) {
        if (value > 0) {
            command.addAll(List.of(name, String.valueOf(value)));
        }
    }
}
