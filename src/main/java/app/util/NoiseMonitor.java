/*
 * Measures microphone loudness. The constructor picks a sample rate, opens a mono 16-bit
 * AudioRecord and starts a reader thread that raises peakLevel to the largest sample seen. A
 * main-thread task reports the peak to the listener every 200 ms while not paused, then halves it.
 * Reports start paused until resume is called, and stopRecording ends recording and reporting.
 */
package app.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.logging.Logger;

public class NoiseMonitor {
    private static final int[] sampleRates = new int[] { 44100, 22050, 11025, 16000, 8000 };

    // audio sampling
    private int sampleRate;
    private int bufferSize;
    private AudioRecord recorder;
    /**
     * Volatile because the reader thread raises it while the main-thread decay task reads and
     * halves it.
     */
    private volatile int peakLevel = 0;
    private boolean paused = true;

    // a listener to the noise level
    private Listener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    // listener interface
    public interface Listener {
        void onNoiseLevel(int value);
    }

    // decay sampled levels and report current level every 200 ms
    private Runnable decayTask = new Runnable() {

        @Override
        public void run() {
            if (listener != null && !paused) {
                listener.onNoiseLevel(peakLevel);
            }
            // Halving makes a spike fade: 8000 is reported, then 4000, then 2000, unless louder
            // samples arrive; it keeps decaying while paused.
            peakLevel *= 0.5;
            handler.postAtTime(this, SystemClock.uptimeMillis() + 200);
        }
    };

    public NoiseMonitor(Listener listener, Logger logger) {
        this.listener = listener;

        try {
            sampleRate = findSampleRate();
            // Zero only when findSampleRate fell back to 11025 without finding a valid size; the
            // size is then recomputed at ten times the minimum.
            if (bufferSize == 0) {
                bufferSize = 10 * AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            }
            if (bufferSize <= 0) bufferSize = 1280;
        } catch (Exception exp) {
            logger.error("NoiseLevelError occurred in buffer size init:" + exp.getLocalizedMessage());
        }
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
        } catch (Exception exp) {
            logger.error("NoiseLevelError occurred in audio record init" + exp.getLocalizedMessage());
        }

        Thread readerThread = new Thread(() -> runReader(logger));
        readerThread.setPriority(Thread.MAX_PRIORITY);
        readerThread.start();
        handler.postDelayed(decayTask, 25);
    }

    private void runReader(Logger logger) {
        readSamples(logger);
    }


    // scan audio continuously in its own Thread to find the max sample spikes
    private void readSamples(Logger logger) {

        try {
            short[] samples = new short[bufferSize];
            int samplesRead;

            do {
                // Blocks until samples arrive and returns the count of shorts read; zero or a
                // negative error code ends the loop.
                samplesRead = recorder.read(samples, 0, bufferSize);
                for (int i = 0; i < samplesRead; i++) {
                    // Only samples above the current peak count, so negative swings are ignored
                    // and the peak never exceeds 32767.
                    if (samples[i] > peakLevel) {
                        peakLevel = samples[i];
                    }
                }
            } while (samplesRead > 0 && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
        } catch (Exception exp) {
            logger.error("NoiseLevel" + exp.getLocalizedMessage());
        }
    }

    // find the first supported sampling rate
    public int findSampleRate() {
        for (int rate : sampleRates) {
            int newBuffer = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (newBuffer > 0) {
                bufferSize = newBuffer;
                return rate;
            }
        }
        return 11025;
    }

    // pause and resume reporting
    public void pause() {
        // Only silences reports; recording and decay go on.
        paused = true;
    }

    public void stopRecording(Logger logger) {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception exp) {
                logger.error("NoiseLevelCould not stop-release Noise Level error:" + exp.getLocalizedMessage());
            } finally {
                // Release runs in finally, so the recorder is freed even if stop throws; once
                // recorder is null, later calls do nothing.
                recorder.release();
            }
            recorder = null;
            handler.removeCallbacks(decayTask);
        }
    }

    public void resume() {
        paused = false;
    }



}
