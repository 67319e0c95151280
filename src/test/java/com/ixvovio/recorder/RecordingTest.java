/*
 * Tests recording in two layers: NewRecordingService, reached through serviceFor and
 * serviceController, and its RecordingService engine, reached through engineFor and the states it
 * emits. Screen studies pass through RequestScreenRecordActivity, and a proxy IMediaProjection
 * stands in for the tester's consent so capture can run under Robolectric. Results are read from
 * the status reports the server records for each result id, the actions and time text of
 * notification 1333, and the uploaded video frames. ffmpeg decodes those frames, so it must be on
 * the PATH. Pause and stop go to the service as ACTION_PAUSE and ACTION_STOP commands with
 * increasing start ids.
 */
package com.ixvovio.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.api.model.Study;
import app.model.RecordingHolder;
import app.model.RecordingSession;
import app.model.TimeSpan;
import com.ixvovio.recorder.activity.RequestScreenRecordActivity;
import com.ixvovio.recorder.activity.TimeOutActivity;
import com.ixvovio.recorder.activity.UploadScreen;
import com.ixvovio.recorder.service.NewRecordingService;
import com.ixvovio.recorder.service.NewRecordingState;
import com.ixvovio.recorder.service.RecordingService;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Recording a test: the service and its engine, screen-capture consent, stop, pause and time-out.
 */
public class RecordingTest extends AppTest {
    /** What the system's capture consent screen hands back when the tester agrees. */
    private static Intent captureConsent() {
        // The proxy answers every projection call: boolean methods return true, int methods return
        // 0, and all others return null, so any check the capture code makes succeeds.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return true;
                    if (type == int.class) return 0;
                    return null;
                });
        Binder binder = new Binder();
        // Attaching the interface makes queryLocalInterface return the proxy within the process,
        // so calls on the binder never go through a remote transaction.
        binder.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    private RequestScreenRecordActivity askConsent(NewRecordingService service) {
        // For a screen study, startRecording opens the consent activity. The test waits for it,
        // pops its intent and checks its class before launching it.
        service.startRecording();
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent ask = shadowOf(app()).getNextStartedActivity();
        assertEquals(RequestScreenRecordActivity.class.getName(), ask.getComponent().getClassName());
        return launch(RequestScreenRecordActivity.class, ask);
    }

    /** The recording service's notification. */
    private static Notification notification() {
        // Reads the notification posted under id 1333, the id the recording service uses.
        return shadowOf((NotificationManager) app().getSystemService(NOTIFICATION_SERVICE)).getNotification(1333);
    }

    private static List<String> notificationActions() {
        Notification notification = notification();
        List<String> titles = new ArrayList<>();
        // A notification without buttons has null actions, which gives an empty list.
        if (notification.actions != null) {
            for (Notification.Action action : notification.actions) {
                titles.add(action.title.toString());
            }
        }
        return titles;
    }

    /**
     * Names the Context constant used by notification().
     */
    private static final String NOTIFICATION_SERVICE = android.content.Context.NOTIFICATION_SERVICE;

    @Test
    public void consentReportsTheStartAndTheScreenRecordingRuns() {
        NewRecordingService service = serviceFor(study("R7K2M9QA"));
        RequestScreenRecordActivity consent = askConsent(service);
        // The consent activity asks the system for capture with startActivityForResult. Feeding
        // the fake consent back as RESULT_OK starts the recording.
        Intent capture = shadowOf(consent).getNextStartedActivityForResult().intent;
        shadowOf(consent).receiveResult(capture, Activity.RESULT_OK, captureConsent());
        await(consent::isFinishing);
        assertEquals("recorder-record-start", server.status("R7K2M9QA"));
        // Once recording runs, the notification gains its Stop action.
        await(() -> notificationActions().contains(app().getString(R.string.stop)));
    }

    @Test
    public void refusedConsentEndsTheSession() {
        NewRecordingService service = serviceFor(study("R7K2M9QA"));
        RequestScreenRecordActivity consent = askConsent(service);
        Intent capture = shadowOf(consent).getNextStartedActivityForResult().intent;
        // A cancelled result carries no data.
        shadowOf(consent).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(app().getString(R.string.app_need_permissions), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(consent.isFinishing());
        // Without consent, nothing is reported to the server for the result.
        assertNull(server.status("R7K2M9QA"));
    }

    @Test
    public void aRejectedStartReportEndsTheSessionWithTheServersMessage() {
        Study unknown = study("R7K2M9QA");
        // An id the server doesn't know makes the start report fail, and the server's message
        // appears in the toast.
        unknown.setResultId("ZZ9ZZ9ZZ");
        NewRecordingService service = serviceFor(unknown);
        RequestScreenRecordActivity consent = askConsent(service);
        Intent capture = shadowOf(consent).getNextStartedActivityForResult().intent;
        shadowOf(consent).receiveResult(capture, Activity.RESULT_OK, captureConsent());
        await(consent::isFinishing);
        assertEquals("The selected res hash is invalid.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aStartReportThatCannotReachTheServerEndsTheSession() {
        NewRecordingService service = serviceFor(study("R7K2M9QA"));
        RequestScreenRecordActivity consent = askConsent(service);
        Intent capture = shadowOf(consent).getNextStartedActivityForResult().intent;
        // The server is stopped after consent is asked but before it is given, so only the start
        // report fails.
        server.stop();
        shadowOf(consent).receiveResult(capture, Activity.RESULT_OK, captureConsent());
        await(consent::isFinishing);
        // No progress dialog is left showing after the failure; the generic error string is shown
        // as a toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app().getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void stopFromTheNotificationReportsTheEndAndOpensTheUpload() {
        Study audio = study("AU3D8XPL");
        // Pause is allowed, so the notification offers Pause. This audio study starts without the
        // consent step.
        audio.setAllowPause(true);
        NewRecordingService service = serviceFor(audio);
        service.startRecording();
        await(() -> notificationActions().contains(app().getString(R.string.pause)));
        // A pause command turns the Pause action into Resume. The start ids 1 and 2 keep each
        // command distinct.
        serviceController.withIntent(new Intent(NewRecordingService.ACTION_PAUSE)).startCommand(0, 1);
        assertTrue(notificationActions().contains(app().getString(R.string.resume)));
        // Stopping opens UploadScreen and reports recorder-record-end.
        serviceController.withIntent(new Intent(NewRecordingService.ACTION_STOP)).startCommand(0, 2);
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(UploadScreen.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        await(() -> server.statusHistory("AU3D8XPL").contains("recorder-record-end"));
    }

    /** The recording time the notification shows, in seconds. */
    private static int secondsShown() {
        // Takes the first space-separated word of the notification text and reads it as
        // minutes:seconds, so "01:05 ..." gives 65. A missing text becomes "null", which has no
        // colon and gives 0.
        String[] time = String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TEXT)).split(" ")[0].split(":");
        return time.length < 2 ? 0 : Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    /** Whether the video's frame at that time is all black. */
    private static boolean blackAt(File video, String time) throws Exception {
        // Seeks to the given time and writes one frame as raw 8-bit gray to standard output, with
        // one byte per pixel.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-ss", time, "-i", video.getPath(),
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        // All output is read before waitFor so that ffmpeg never blocks on a full pipe.
        byte[] frame = ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        assertTrue(frame.length > 0);
        for (byte pixel : frame) {
            // Any pixel brighter than 20 out of 255 means the frame is not black.
            if ((pixel & 0xff) > 20) return false;
        }
        return true;
    }

    @Test
    public void aWebcamRecordingWithAPauseIsMaskedUploadedAndReported() throws Exception {
        NewRecordingService service = serviceFor(study("BT5W9CAM"));
        RequestScreenRecordActivity consent = askConsent(service);
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent, Activity.RESULT_OK, captureConsent());
        // The recording is paused at about 1 s and resumed at about 3 s, so the pause covers the 2
        // s mark.
        await(() -> secondsShown() >= 1);
        serviceController.withIntent(new Intent(NewRecordingService.ACTION_PAUSE)).startCommand(0, 1);
        await(() -> secondsShown() >= 3);
        serviceController.withIntent(new Intent(NewRecordingService.ACTION_PAUSE)).startCommand(0, 2);
        await(() -> secondsShown() >= 4);
        serviceController.withIntent(new Intent(NewRecordingService.ACTION_STOP)).startCommand(0, 3);
        await(() -> server.statusHistory("BT5W9CAM").contains("uploaded"));
        // The statuses must arrive in exactly this order, with nothing repeated or in between.
        assertEquals(List.of("recorder-record-start", "recorder-record-end", "recorder-upload-start", "uploaded"),
                server.statusHistory("BT5W9CAM"));
        File screen = server.objectFile("BT5W9CAM/video/video-screen.mp4");
        // The screen video is masked while paused: the frame at 0.5 s has content, while the frame
        // at 2 s falls in the pause and is black.
        assertFalse(blackAt(screen, "0.5"));
        assertTrue(blackAt(screen, "2"));
        // The webcam video is uploaded next to the screen video under the result's video folder.
        assertTrue(server.objectFile("BT5W9CAM/video/video-webcam.mp4").length() > 0);
    }

    @Test
    public void timeOutStopsTheRecordingAndIsAcknowledged() {
        Study shortest = study("AU3D8XPL");
        // A test duration of 0 makes the time limit expire right after the recording starts.
        shortest.setTestDuration(0);
        NewRecordingService service = serviceFor(shortest);
        service.startRecording();
        await(() -> {
            // Pops each started activity until TimeOutActivity appears, discarding any that came
            // before it.
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(TimeOutActivity.class.getName());
        });
        TimeOutActivity timeOut = launch(TimeOutActivity.class, new Intent(app(), TimeOutActivity.class));
        // The time-out screen shows a dialog. Its positive button closes the screen, and the end
        // is reported as recorder-record-end.
        assertEquals(app().getString(R.string.time_out), dialogText());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(timeOut::isFinishing);
        await(() -> server.statusHistory("AU3D8XPL").contains("recorder-record-end"));
    }

    /** The engine's states for a study, from the start of its recording. */
    private static List<NewRecordingState> record(RecordingService engine) {
        // The state list is taken before startRecording so it can hold the first state emitted at
        // start. The wait returns once at least one has arrived.
        List<NewRecordingState> states = states(engine);
        engine.startRecording();
        await(() -> !states.isEmpty());
        return states;
    }

    @Test
    public void eachStudyGetsItsSession() {
        // The first state is SessionReady, and its session type follows the study: screen only,
        // audio only, or screen with webcam.
        assertTrue(((NewRecordingState.SessionReady) record(engineFor(study("R7K2M9QA"))).get(0)).getConfig() instanceof RecordingSession.ScreenRecording);
        assertTrue(((NewRecordingState.SessionReady) record(engineFor(study("AU3D8XPL"))).get(0)).getConfig() instanceof RecordingSession.AudioRecording);
        assertTrue(((NewRecordingState.SessionReady) record(engineFor(study("BT5W9CAM"))).get(0)).getConfig() instanceof RecordingSession.ScreenAndWebcamRecording);
        Study nothing = study("R7K2M9QA");
        // With screen mode turned off, this study has nothing to record, so the engine goes
        // straight to Finish.
        nothing.setScreenMode(false);
        assertEquals(NewRecordingState.Finish.INSTANCE, record(engineFor(nothing)).get(0));
    }

    @Test
    public void aPauseIsKeptAsASegmentOfTheRecordingTime() throws InterruptedException {
        RecordingService engine = engineFor(study("AU3D8XPL"));
        RecordingSession session = ((NewRecordingState.SessionReady) record(engine).get(0)).getConfig();
        engine.beginTimer();
        // About 1.1 s of recording comes before the pause and about 2.1 s inside it. The extra 100
        // ms in each keeps the lower bounds of 1000 and 2000 met despite timing jitter.
        Thread.sleep(1100);
        engine.pauseRecording();
        Thread.sleep(2100);
        engine.resumeRecording();
        engine.stopRecording();
        // The session keeps the pause as one TimeSpan, measured from the start of recording, with
        // its start at least 1000 and its length at least 2000.
        assertEquals(1, session.getSegments().size());
        TimeSpan pause = session.getSegments().get(0);
        assertTrue(pause.getStart() >= 1000);
        assertTrue(pause.getEnd() - pause.getStart() >= 2000);
    }

    @Test
    public void conversionWaitsForTheServerToEchoTheEnd() {
        Study unknown = study("AU3D8XPL");
        unknown.setResultId("ZZ9ZZ9ZZ");
        RecordingService engine = engineFor(unknown);
        List<NewRecordingState> states = record(engine);
        engine.beginTimer();
        engine.stopRecording();
        // When the server rejects the end report for an unknown id, the engine ends in Error and
        // its status stays empty, because conversion never starts.
        await(() -> states.get(states.size() - 1) instanceof NewRecordingState.Error);
        assertEquals("", engine.getStatus());

        RecordingService known = engineFor(study("AU3D8XPL"));
        record(known);
        known.beginTimer();
        known.stopRecording();
        await(() -> !known.getStatus().isEmpty());
        // With a known id, the engine's status becomes converting, but only after the server has
        // accepted the end.
        assertEquals("converting", known.getStatus());
    }
}
