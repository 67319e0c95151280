/*
 * Describes one study offered to the user: its links, timing, pause rules, recording modes and
 * target device. Gson fills it from the JSON keys named in @SerializedName, and setters let code
 * build or adjust an instance outside parsing. Serializable lets it be written with Java
 * serialization. supportsDevice is the only method with logic; it matches the study's OS and
 * device type against the running device.
 */
package app.api.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.util.AppUtil;

/**
 * <p>
 * The model that represents a test, or application study.
 * </p>
 */
public class Study implements Serializable {

    @Expose
    @SerializedName("base_url")
    private String baseUrl;

    @Expose
    @SerializedName("result_id")
    private String resultId;

    public boolean paused;

    /**
     * Same as paused: no annotations, read and written directly.
     */
    public boolean closed;

    /**
     * Primitive flags like this one read false when their key is missing from the JSON.
     */
    @Expose
    @SerializedName("allow_pause")
    private boolean allowPause;

    /**
     * Kept as a whole number of minutes in a long; a missing key leaves it 0.
     */
    @Expose
    @SerializedName("pause_time_minutes")
    private long pauseTimeMinutes;

    /**
     * Also a long like pauseTimeMinutes, so 0 covers both an absent key and an explicit zero.
     */
    @Expose
    @SerializedName("pause_times")
    private long pauseTimes;

    @Expose
    @SerializedName("pause_blocks_screen")
    private boolean pauseBlocksScreen;

    @Expose
    @SerializedName("pause_blocks_webcam")
    private boolean pauseBlocksWebcam;

    @Expose
    @SerializedName("pause_blocks_audio")
    private boolean pauseBlocksAudio;

    @Expose
    @SerializedName("pause_blocks_tasks")
    private boolean pauseBlocksTasks;

    /**
     * The screen, webcam and audio modes are independent flags, so any combination, including
     * none, can be set.
     */
    @Expose
    @SerializedName("screen_mode")
    private boolean screenMode;

    @Expose
    @SerializedName("webcam_mode")
    private boolean webcamMode;

    @Expose
    @SerializedName("audio_mode")
    private boolean audioMode;

    /**
     * Has a getter but no setter, so only parsing fills it.
     */
    @Expose
    @SerializedName("rejected_reason")
    private String rejectedReason;

    /**
     * An int, unlike the long pause fields; 0 when the key is absent.
     */
    @Expose
    @SerializedName("test_duration")
    private int testDuration;

    // test timing
    @SerializedName("test_available")
    private boolean testAvailable;
    @SerializedName("test_info")
    private String testInfo;

    @SerializedName("test_name")
    private String testName;

    @Expose
    @SerializedName("test_screener")
    private boolean testScreener;
    @Expose
    @SerializedName("test_screener_url")
    private String testScreenerUrl;

    @Expose
    @SerializedName("test_url")
    private String testUrl;

    @Expose
    @SerializedName("test_type")
    private String testType;

    @Expose
    @SerializedName("test_date")
    private String testDate;

    @Expose
    @SerializedName("exit_url")
    private String exitUrl;

    // test device
    @Expose
    @SerializedName("study_type")
    private String studyType; // mobile / tablet

    /**
     * Compared case-insensitively by supportsDevice, which accepts only android or both.
     */
    @Expose
    @SerializedName("study_os")
    private String studyOs; // android / both

    @Expose
    @SerializedName("incentive")
    private long incentive;

    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("preview_url")
    private String previewUrl;

    @Expose
    @SerializedName("info_url")
    private String infoUrl;

    @Expose
    @SerializedName("tasks_url")
    private String tasksUrl;

    /**
     * status and uploaded have setters but no getters in this class.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("uploaded")
    private boolean uploaded;

    @Expose
    @SerializedName("show_timer")
    private boolean showTimer;

    /**
     * Setters only assign; none checks for null or ranges, so callers own the values they pass.
     */
    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setTestScreener(boolean testScreener) {
        this.testScreener = testScreener;
    }

    public void setAllowPause(boolean allowPause) {
        this.allowPause = allowPause;
    }

    public void setAudioMode(boolean audioMode) {
        this.audioMode = audioMode;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setPauseTimeMinutes(long pauseTimeMinutes) {
        this.pauseTimeMinutes = pauseTimeMinutes;
    }

    public void setPauseBlocksAudio(boolean pauseBlocksAudio) {
        this.pauseBlocksAudio = pauseBlocksAudio;
    }

    public void setPauseBlocksTasks(boolean pauseBlocksTasks) {
        this.pauseBlocksTasks = pauseBlocksTasks;
    }

    public void setPauseBlocksScreen(boolean pauseBlocksScreen) {
        this.pauseBlocksScreen = pauseBlocksScreen;
    }

    public void setPauseBlocksWebcam(boolean pauseBlocksWebcam) {
        this.pauseBlocksWebcam = pauseBlocksWebcam;
    }

    public void setPauseTimes(long pauseTimes) {
        this.pauseTimes = pauseTimes;
    }

    public void setIncentive(long incentive) {
        this.incentive = incentive;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setScreenMode(boolean screenMode) {
        this.screenMode = screenMode;
    }

    public void setShowTimer(boolean showTimer) {
        this.showTimer = showTimer;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setExitUrl(String exitUrl) {
        this.exitUrl = exitUrl;
    }

    public void setStudyOs(String studyOs) {
        this.studyOs = studyOs;
    }

    public void setStudyType(String studyType) {
        this.studyType = studyType;
    }

    public void setTasksUrl(String tasksUrl) {
        this.tasksUrl = tasksUrl;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    public void setTestDuration(int testDuration) {
        this.testDuration = testDuration;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestScreenerUrl(String testScreenerUrl) {
        this.testScreenerUrl = testScreenerUrl;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public void setWebcamMode(boolean webcamMode) {
        this.webcamMode = webcamMode;
    }

    public String getResultId() {
        return resultId;
    }

    public String getTestName() {
        return testName;
    }

    public String getTestInfo() {
        return testInfo;
    }

    public String getTestDate() {
        return testDate;
    }

    public String getExitUrl() {
        return exitUrl;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public int getTestDuration() {
        return testDuration;
    }

    public String getTestScreenerUrl() {
        return testScreenerUrl;
    }

    public boolean isShowTimer() {
        return showTimer;
    }

    public String getLanguage() {
        return language;
    }

    public long getIncentive() {
        return incentive;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public boolean isScreenMode() {
        return screenMode;
    }

    public String getStudyOs() {
        return studyOs;
    }

    public String getStudyType() {
        return studyType;
    }

    public String getTasksUrl() {
        return tasksUrl;
    }

    public boolean isAllowPause() {
        return allowPause;
    }

    public boolean isAudioMode() {
        return audioMode;
    }

    public boolean isTestAvailable() {
        return testAvailable;
    }

    public boolean isTestScreener() {
        return testScreener;
    }

    public boolean isWebcamMode() {
        return webcamMode;
    }

    /**
     * True only when both checks pass. studyOs must be android or both, ignoring case. studyType
     * must match the screen: tablet needs a large or bigger layout, and mobile needs anything
     * smaller. For example, studyOs Both with studyType mobile is true on a phone and false on a
     * large tablet. Any other studyType, or studyOs ios, gives false.
     */
    public boolean supportsDevice(Context context) {
        return (getStudyOs().equalsIgnoreCase("android") || getStudyOs().equalsIgnoreCase("both"))
                && ((getStudyType().equalsIgnoreCase("tablet") && AppUtil.isTablet(context))
                || (getStudyType().equalsIgnoreCase("mobile") && !AppUtil.isTablet(context)));
    }

}
