/*
 * Exercises recording, conversion and upload end to end against a local back end, with real media
 * made by ffmpeg. Most tests build a recorder, record for a few seconds, stop it, poll with await
 * until the last emitted NewRecordingState is UploadFinished, and then check what the server
 * stored and the order of statuses it received. Other tests drive the result screen, the rating
 * dialog, the FilesUploadService that the start screen runs for pending recordings, and the worker
 * that saves the log. Shared state runs through the settings key LAST_TEST_INFORMATION and the
 * Media and logs folders under the app's files dir.
 */
package com.ixvovio.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.settings.GooglePlayDialogPreference;
import app.settings.SettingsStore;
import app.util.ProgressParserKt;
import app.util.TestInformation;
import com.ixvovio.recorder.activity.SplashActivity;
import com.ixvovio.recorder.activity.UploadScreen;
import com.ixvovio.recorder.activity.UploadSuccessActivity;
import com.ixvovio.recorder.activity.login.LoginActivity;
import com.ixvovio.recorder.fragment.GooglePlayDialog;
import com.ixvovio.recorder.service.CopyLogFileToExternalStorageWorker;
import com.ixvovio.recorder.service.FilesUploadService;
import com.ixvovio.recorder.service.NewRecordingService;
import com.ixvovio.recorder.service.NewRecordingState;
import com.ixvovio.recorder.service.RecordingService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Converting and uploading a recording, its result, the rating, pending uploads and the saved log,
 * with real media made by ffmpeg. Native graphics, so the app's images are real PNGs for ffmpeg.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest extends AppTest {

    /**
     * Resolves under the files dir's Media folder; an empty name gives the folder itself, which
     * anEmptyMediaFolderEndsTheUploadService uses to create an empty folder.
     */
    private static File mediaFile(String name) {
        return new File(app().getFilesDir(), "Media/" + name);
    }

    /**
     * Only the last state is checked, so an empty list gives false and await keeps polling; a
     * state emitted after UploadFinished would make this false again.
     */
    private static boolean finished(List<NewRecordingState> states) {
        return !states.isEmpty() && states.get(states.size() - 1) instanceof NewRecordingState.UploadFinished;
    }

    /** The app's log, all its files. */
    private static String log() throws Exception {
        // Joins every file in the logs folder in listFiles order, so a marker counted by the
        // timeout test is found whichever log file holds it.
        StringBuilder log = new StringBuilder();
        for (File file : new File(app().getFilesDir(), "logs").listFiles()) {
            log.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return log.toString();
    }

    /** The study is recorded for a while and stopped, which converts and uploads it. */
    private static void recordFor(RecordingService engine, int seconds) {
        // Every recording test uses this order: start, begin the timer, let the recording run,
        // then stop.
        engine.startRecording();
        engine.beginTimer();
        recordingRuns(seconds);
        engine.stopRecording();
    }

    @Test
    public void anAudioRecordingIsConvertedUploadedAndReported() throws Exception {
        RecordingService engine = engineFor(study("AU3D8XPL"));
        List<NewRecordingState> states = states(engine);
        recordFor(engine, 2);
        await(() -> finished(states));
        assertTrue(((NewRecordingState.UploadFinished) states.get(states.size() - 1)).getSuccess());
        // The stored object key ends in video/video-screen.mp4 even for this audio study.
        assertTrue(server.objectFile("AU3D8XPL/video/video-screen.mp4").length() > 0);
        // The server must receive exactly these three statuses, in this order.
        assertEquals(List.of("recorder-record-end", "recorder-upload-start", "uploaded"), server.statusHistory("AU3D8XPL"));
        // Exactly one log file is expected under log/AU3D8XPL.
        assertEquals(1, server.objectFile("log/AU3D8XPL").listFiles().length);
        // After a successful upload the intermediate mp3 must no longer be in the Media folder.
        assertFalse(mediaFile("AU3D8XPL-audio.mp3").exists());
    }

    @Test
    public void aFailedUploadIsReportedAndEndsUnsuccessful() {
        RecordingService engine = engineFor(study("R7K2M9QA"));
        // Called before recording starts, so the upload that stopping triggers is the one that
        // fails.
        missingBucket();
        List<NewRecordingState> states = states(engine);
        recordFor(engine, 1);
        await(() -> finished(states));
        assertFalse(((NewRecordingState.UploadFinished) states.get(states.size() - 1)).getSuccess());
        assertEquals("recorder-upload-error", server.status("R7K2M9QA"));
        // The recorder's status string reads "error" after the failed upload.
        assertEquals("error", engine.getStatus());
    }

    @Test
    public void anUploadTimingOutIsTriedOnceMore() throws Exception {
        // A TestScheduler in place of the io and computation schedulers means Rx delays and
        // timeouts fire only when the test moves this clock, not as wall time passes.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            RecordingService engine = engineFor(study("R7K2M9QA"));
            List<NewRecordingState> states = states(engine);
            recordFor(engine, 2);
            // Each occurrence of this text in the log counts as one started transfer.
            String started = "UPLOAD FILE fileName = video-screen";
            int transfers = 0;
            // The loop stops on UploadFinished or after 15 seconds of wall time.
            long end = System.currentTimeMillis() + 15_000;
            while (!finished(states) && System.currentTimeMillis() < end) {
                // Idling the main looper delivers results that were posted to it, and
                // triggerActions then runs the Rx actions already due on the virtual clock.
                shadowOf(Looper.getMainLooper()).idle();
                clock.triggerActions();
                // split with limit -1 keeps trailing empty strings, so the count is exact: "a X b
                // X" split on X gives ["a ", " b ", ""], which is 2 transfers, whereas without -1
                // a marker at the very end would be lost. Math.max keeps the count from dropping.
                transfers = Math.max(transfers, log().split(started, -1).length - 1);
                // The first transfer has started; its results wait in the main looper.
                if (transfers == 1) {
                    // While only the first transfer has started, every pass moves the virtual
                    // clock two minutes on, so the test expects the upload's timeout to fire. Once
                    // a second transfer appears the clock stops moving and that transfer can
                    // finish; a third transfer would fail the assertion below.
                    clock.advanceTimeBy(2, TimeUnit.MINUTES);
                }
                Thread.sleep(20);
            }
            assertTrue(((NewRecordingState.UploadFinished) states.get(states.size() - 1)).getSuccess());
            assertEquals(2, transfers);
        } finally {
            // Placed in finally so that the default schedulers come back even when an assertion
            // fails, and later tests do not run on the virtual clock.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void progressCountsTheWholeTimeOfFfmpegsOutput() {
        // 00:01:05.00 is 65 seconds, and 65 out of the 130-second total gives 50.
        String line = "frame=  650 fps= 25 q=28.0 size=    1024kB time=00:01:05.00 bitrate= 129.1kbits/s speed=1.2x";
        assertEquals(50, ProgressParserKt.parseProgress(line, 130f));
        // A line with no time= field gives 0.
        assertEquals(0, ProgressParserKt.parseProgress("Stream mapping:", 130f));
    }

    @Test
    public void theUploadScreenFollowsTheServiceToTheResult() throws Exception {
        NewRecordingService service = serviceFor(study("AU3D8XPL"));
        service.startRecording();
        recordingRuns(2);
        // Stopping goes through the ACTION_STOP intent to the service (flags 0, start id 1), not
        // through a direct call.
        serviceController.withIntent(new Intent(NewRecordingService.ACTION_STOP)).startCommand(0, 1);
        // Robolectric only records the activities that are started, so the test waits for the
        // service to start the upload screen and then launches that intent itself.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        UploadScreen upload = launch(UploadScreen.class, shadowOf(app()).getNextStartedActivity());
        // By now the study id has been saved in settings under LAST_TEST_INFORMATION.
        TestInformation last = KoinJavaComponent.inject(SettingsStore.class).getValue().get("LAST_TEST_INFORMATION", TestInformation.class);
        assertEquals("AU3D8XPL", last.getId());
        await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        Intent result = shadowOf(upload).getNextStartedActivity();
        assertEquals(UploadSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("upload_success", false));
        // The progress label has to end at 100% by the time the result screen is started.
        assertEquals("100%", upload.binding.progressPercent.getText().toString());
    }

    @Test
    public void successOpensTheExitPageAndTheRatingLeadsToTheStore() {
        serviceFor(study("AU3D8XPL"));
        UploadSuccessActivity done = launch(UploadSuccessActivity.class, new Intent().putExtra("upload_success", true));
        await(() -> shadowOf(done).peekNextStartedActivity() != null);
        // On success the exit page for the study opens first; the stub back end serves this URL.
        assertEquals("http://localhost:8089/exit/AU3D8XPL", shadowOf(done).getNextStartedActivity().getDataString());
        // The bottom button is enabled only after some time, so the click waits for it.
        await(done.binding.btnBottom::isEnabled);
        done.binding.btnBottom.performClick();
        // Idling lets the dialog fragment transaction commit, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        GooglePlayDialog rating = (GooglePlayDialog) done.getSupportFragmentManager().findFragmentByTag("GooglePlayDialog");
        // Tapping the stars opens the store page for the app's package.
        rating.requireView().findViewById(R.id.layout_stars).performClick();
        assertEquals("market://details?id=com.ixvovio.recorder", shadowOf(done).getNextStartedActivity().getDataString());
    }

    @Test
    public void neverAskingAgainIsRemembered() {
        serviceFor(study("AU3D8XPL"));
        UploadSuccessActivity done = launch(UploadSuccessActivity.class, new Intent().putExtra("upload_success", true));
        await(done.binding.btnBottom::isEnabled);
        done.binding.btnBottom.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rating = (DialogFragment) done.getSupportFragmentManager().findFragmentByTag("GooglePlayDialog");
        rating.requireView().findViewById(R.id.btn_never).performClick();
        // The never button closes the activity and stores the choice, so
        // shouldShowGooglePlayDialog then returns false.
        await(done::isFinishing);
        assertFalse(KoinJavaComponent.inject(GooglePlayDialogPreference.class).getValue().shouldShowGooglePlayDialog());
    }

    @Test
    public void aFailedUploadCanBeUploadedAgain() throws Exception {
        serviceFor(study("AU3D8XPL"));
        UploadSuccessActivity failed = launch(UploadSuccessActivity.class, new Intent().putExtra("upload_success", false));
        // A failed result turns the bottom button into upload again.
        assertEquals(app().getString(R.string.upload_again), failed.binding.btnBottom.getText().toString());
        failed.binding.ifYouHaveQuestions.performClick();
        // The support link sends an intent whose first EXTRA_EMAIL address is checked here.
        assertEquals("support@recorder.example", shadowOf(failed).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        failed.binding.btnBottom.performClick();
        // The upload again button starts UploadScreen, and the wait below passes once the server's
        // history for the study holds recorder-record-end.
        assertEquals(UploadScreen.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        await(() -> server.statusHistory("AU3D8XPL").contains("recorder-record-end"));
    }

    @Test
    public void theSupportLinkOpensAMailAppForPlainText() throws Exception {
        // Registers a mail app whose only filter is ACTION_SEND with text/plain in the default
        // category.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter plainText = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        plainText.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(mail, plainText);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, so the click below has to produce an intent that matches the
        // filter.
        shadowOf(app()).checkActivities(true);
        serviceFor(study("AU3D8XPL"));
        UploadSuccessActivity failed = launch(UploadSuccessActivity.class, new Intent().putExtra("upload_success", false));
        failed.binding.ifYouHaveQuestions.performClick();
        Intent sent = shadowOf(failed).getNextStartedActivity();
        // Resolving to the mail package shows that the intent carries ACTION_SEND and the
        // text/plain type.
        assertEquals(mail.getPackageName(), app().getPackageManager().resolveActivity(sent, 0).activityInfo.packageName);
    }

    @Test
    public void pendingRecordingsAreUploadedAtStartAndTheStartMovesOn() throws Exception {
        leftOverScreenRecording("R7K2M9QA");
        // A timestamp of now makes the recording a pending one rather than an expired one.
        KoinJavaComponent.inject(SettingsStore.class).getValue()
                .put("LAST_TEST_INFORMATION", new TestInformation("R7K2M9QA", System.currentTimeMillis()));
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        await(() -> shadowOf(app()).peekNextStartedService() != null);
        Intent upload = shadowOf(app()).getNextStartedService();
        assertEquals(FilesUploadService.class.getName(), upload.getComponent().getClassName());
        // The splash screen only records the service start, so the test builds and runs
        // FilesUploadService with that same intent.
        Robolectric.buildService(FilesUploadService.class, upload).create().startCommand(0, 1);
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The start screen goes on to LoginActivity, and the pending recording reaches the
        // uploaded status.
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("uploaded", server.status("R7K2M9QA"));
        assertTrue(server.objectFile("R7K2M9QA/video/video-screen.mp4").length() > 0);
    }

    @Test
    public void aCorruptPendingRecordingIsNotUploaded() throws Exception {
        File corrupt = mediaFile("R7K2M9QA-screen.mp4");
        corrupt.getParentFile().mkdirs();
        // Text in a file named like a screen recording; the service must mark the upload as
        // failed, delete the file and store nothing.
        Files.write(corrupt.toPath(), "not a video".getBytes(StandardCharsets.UTF_8));
        storageSettings();
        uploadPending("R7K2M9QA", 0);
        await(() -> "recorder-upload-error".equals(server.status("R7K2M9QA")));
        assertFalse(corrupt.exists());
        assertFalse(server.objectFile("R7K2M9QA/video/video-screen.mp4").exists());
    }

    /**
     * The upload service, started as the start screen starts it for the pending recordings of a
     * study recorded some days ago.
     */
    private static FilesUploadService uploadPending(String id, int daysAgo) {
        // daysAgo moves the timestamp back, so 8 gives now minus 8 × 86,400,000 ms. The service is
        // returned right after onStartCommand, and its work can go on later, which is why callers
        // await.
        KoinJavaComponent.inject(SettingsStore.class).getValue().put("LAST_TEST_INFORMATION",
                new TestInformation(id, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo)));
        return Robolectric.buildService(FilesUploadService.class, new Intent(app(), FilesUploadService.class)).create().startCommand(0, 1).get();
    }

    @Test
    public void aFailedPendingUploadIsNotReportedUploadedAndStaysForTheNextRun() throws Exception {
        File pending = leftOverScreenRecording("R7K2M9QA");
        storageSettings();
        missingBucket();
        FilesUploadService upload = uploadPending("R7K2M9QA", 0);
        // isStoppedBySelf turns true once the service has called stopSelf.
        await(() -> shadowOf(upload).isStoppedBySelf());
        assertEquals("recorder-upload-error", server.status("R7K2M9QA"));
        // After a failed upload both the file and the LAST_TEST_INFORMATION id stay in place,
        // ready for the next run.
        assertTrue(pending.exists());
        assertEquals("R7K2M9QA", KoinJavaComponent.inject(SettingsStore.class).getValue()
                .get("LAST_TEST_INFORMATION", TestInformation.class).getId());
    }

    @Test
    public void anEmptyMediaFolderEndsTheUploadService() {
        // An empty Media folder: the service stops itself and sends no status for the study.
        mediaFile("").mkdirs();
        FilesUploadService upload = uploadPending("R7K2M9QA", 0);
        await(() -> shadowOf(upload).isStoppedBySelf());
        assertTrue(server.statusHistory("R7K2M9QA").isEmpty());
    }

    @Test
    public void pendingRecordingsOlderThanAWeekAreDeleted() throws Exception {
        File old = leftOverScreenRecording("R7K2M9QA");
        storageSettings();
        // Eight days is older than a week, so the file is deleted and no status is sent.
        uploadPending("R7K2M9QA", 8);
        await(() -> !old.exists());
        assertTrue(server.statusHistory("R7K2M9QA").isEmpty());
    }

    @Test
    public void pendingRecordingsAreUploadedWhenTheLogCannotBeWritten() throws Exception {
        leftOverScreenRecording("R7K2M9QA");
        File logs = new File(app().getFilesDir(), "logs");
        // The folder has to be empty before delete can remove it; it is then replaced with a plain
        // file of the same name, so no log file can be created inside it.
        for (File log : logs.listFiles()) {
            log.delete();
        }
        assertTrue(logs.delete() && logs.createNewFile());
        storageSettings();
        uploadPending("R7K2M9QA", 0);
        await(() -> "uploaded".equals(server.status("R7K2M9QA")));
    }

    @Test
    public void anEmptyLogLeftFromAnEarlierRunIsUploaded() throws Exception {
        File log = new File(app().getFilesDir(), "logs/LOG-earlier.txt");
        // The non-short-circuit | runs both calls, and the assertion holds if either the folder or
        // the file was newly created.
        assertTrue(log.getParentFile().mkdirs() | log.createNewFile());
        storageSettings();
        // With no recording left over, the empty log from an earlier run is still uploaded under
        // log/R7K2M9QA and removed locally, even for a study dated eight days back.
        uploadPending("R7K2M9QA", 8);
        await(() -> !log.exists());
        assertTrue(server.objectFile("log/R7K2M9QA/LOG-earlier.txt").exists());
    }

    @Test
    public void anInterruptedSessionSavesItsLog() throws Exception {
        RecordingService engine = engineFor(study("AU3D8XPL"));
        engine.startRecording();
        // Releasing right after starting, with no stop, is the interrupted session; the log is
        // expected to be saved by work tagged with the worker's class name.
        engine.release();
        WorkManager work = WorkManager.getInstance(app());
        await(() -> {
            try {
                return work.getWorkInfosByTag(CopyLogFileToExternalStorageWorker.class.getName()).get().get(0).getState()
                        == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                // Checked exceptions from get() are wrapped, so the wait fails and carries the
                // cause.
                throw new AssertionError(e);
            }
        });
        // The first insert goes into the Downloads collection of the external_primary volume, with
        // the Download relative path, and its display name is the name of the first file in the
        // logs folder.
        ShadowContentResolver.InsertStatement saved = shadowOf(app().getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Downloads.getContentUri("external_primary"), saved.getUri());
        assertEquals(Environment.DIRECTORY_DOWNLOADS, saved.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(new File(app().getFilesDir(), "logs").list()[0], saved.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }
}
