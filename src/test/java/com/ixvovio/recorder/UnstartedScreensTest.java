/*
 * Exercises the activity-based flow outside MainActivity. PreviewInfoActivity opens
 * PreviewActivity, which opens InformationActivity, which starts NewRecordingService. Each screen
 * is launched directly with extras() and judged by the intent it starts and the status the stub
 * server holds for AU3D8XPL. ReUploadVideosService is then run on a saved recording, once
 * succeeding and once failing. A last test checks the status order used by ApiUtils.hasYetToReach.
 */
package com.ixvovio.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import java.io.File;

import app.recorder.core.api.ApiUtils;
import app.state.misc.VideoInfoAccess;
import app.state.misc.VideoInformation;
import com.ixvovio.recorder.activity.InformationActivity;
import com.ixvovio.recorder.activity.PreviewActivity;
import com.ixvovio.recorder.activity.PreviewInfoActivity;
import com.ixvovio.recorder.service.NewRecordingService;
import com.ixvovio.recorder.service.ReUploadVideosService;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens and the service of other versions that nothing in the app starts, started by an
 * intent with the extras they read.
 */
public class UnstartedScreensTest extends AppTest {

    /**
     * The status extra is the step already reached, null for the first screen; both URLs point at
     * the same stub page.
     */
    private static Intent extras(String status) {
        return new Intent().putExtra("unique_code", "AU3D8XPL").putExtra("status", status)
                .putExtra("preview_url", "http://localhost:8089/info/AU3D8XPL")
                .putExtra("info_url", "http://localhost:8089/info/AU3D8XPL");
    }

    @Test
    public void thePreviewPageReportsTheLaunchAndMovesToTheCheck() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        PreviewInfoActivity info = launch(PreviewInfoActivity.class, extras(null));
        WebView page = info.findViewById(R.id.webview);
        assertEquals("http://localhost:8089/info/AU3D8XPL", shadowOf(page).getLastLoadedUrl());
        pageLoaded(page);
        await(() -> info.findViewById(R.id.btn_preview).isEnabled());
        // Loading the preview page reports recorder-launched to the server.
        assertEquals("recorder-launched", server.status("AU3D8XPL"));
        info.findViewById(R.id.btn_preview).performClick();
        await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AU3D8XPL", next.getStringExtra("unique_code"));
    }

    @Test
    public void theActivityCheckReportsItsStartAndEndThenOpensTheInformation() {
        session().setRecording(study("AU3D8XPL"));
        PreviewActivity check = launch(PreviewActivity.class, extras("recorder-launched"));
        // Opening the check reports recorder-preview-start before any sound is heard.
        await(() -> "recorder-preview-start".equals(server.status("AU3D8XPL")));
        assertFalse(check.findViewById(R.id.btn_preview).isEnabled());
        testerSpeaks();
        await(() -> check.findViewById(R.id.btn_preview).isEnabled());
        check.findViewById(R.id.btn_preview).performClick();
        await(() -> shadowOf(check).peekNextStartedActivity() != null);
        // Continuing after sound opens InformationActivity and reports recorder-preview-end.
        assertEquals(InformationActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals("recorder-preview-end", server.status("AU3D8XPL"));
    }

    @Test
    public void theActivityInformationStartsTheRecording() {
        serviceFor(study("AU3D8XPL"));
        InformationActivity information = launch(InformationActivity.class, extras("recorder-preview-end"));
        WebView page = information.findViewById(R.id.webview);
        pageLoaded(page);
        information.findViewById(R.id.btn_start).performClick();
        assertEquals(app().getString(R.string.camera_warning_text), dialogText());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // After the warning is confirmed, the screen finishes and starts the recording service.
        await(information::isFinishing);
        assertEquals(NewRecordingService.class.getName(), shadowOf(information).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theReUploadServiceUploadsTheSavedRecordingAndReportsIt() throws Exception {
        File screen = leftOverScreenRecording("R7K2M9QA");
        storageSettings();
        VideoInfoAccess saved = KoinJavaComponent.inject(VideoInfoAccess.class).getValue();
        // The saved entry names the leftover file's path and the code R7K2M9QA; the other text
        // fields are left empty.
        saved.setVideoInformation(new VideoInformation("", screen.getPath(), "R7K2M9QA", "", "video-screen", System.currentTimeMillis()));
        ServiceController<ReUploadVideosService> reUpload = Robolectric.buildService(ReUploadVideosService.class).create();
        // Waits until the service has called stopSelf, its end on both success and failure.
        await(() -> shadowOf(reUpload.get()).isStoppedBySelf());
        // A successful upload stores the file under the code's video folder, deletes the local
        // copy and clears the saved code to "".
        assertTrue(server.objectFile("R7K2M9QA/video/video-screen.mp4").length() > 0);
        assertEquals("uploaded", server.status("R7K2M9QA"));
        assertFalse(screen.exists());
        assertEquals("", saved.getVideoInformation().getCode());
    }

    @Test
    public void aFailedReUploadStopsAndKeepsTheRecordingForTheNextStart() throws Exception {
        File screen = leftOverScreenRecording("R7K2M9QA");
        storageSettings();
        // With the bucket missing the upload fails, so the file and the saved code both stay for
        // the next start.
        missingBucket();
        VideoInfoAccess saved = KoinJavaComponent.inject(VideoInfoAccess.class).getValue();
        saved.setVideoInformation(new VideoInformation("", screen.getPath(), "R7K2M9QA", "", "video-screen", System.currentTimeMillis()));
        ServiceController<ReUploadVideosService> reUpload = Robolectric.buildService(ReUploadVideosService.class).create();
        await(() -> shadowOf(reUpload.get()).isStoppedBySelf());
        assertTrue(screen.exists());
        assertEquals("R7K2M9QA", saved.getVideoInformation().getCode());
    }

    @Test
    public void aStepIsDueOnlyAfterTheCurrentStatus() {
        // Null counts as before every step, and an equal step is not due: preview-end against
        // preview-start is false, and uploaded-pending-join comes after recorder-launched.
        assertTrue(ApiUtils.hasYetToReach(null, "recorder-launched"));
        assertTrue(ApiUtils.hasYetToReach("recorder-launched", "recorder-preview-start"));
        assertFalse(ApiUtils.hasYetToReach("recorder-preview-end", "recorder-preview-start"));
        assertFalse(ApiUtils.hasYetToReach("recorder-preview-end", "recorder-preview-end"));
        assertFalse(ApiUtils.hasYetToReach("uploaded-pending-join", "recorder-launched"));
    }
}
