/*
 * Lets the user enter a study code, accept the terms and continue into a test. The continue button
 * is live only with the terms box checked and a code of at least eight trimmed characters;
 * continuing runs local guards, fetches the study for the code with ApiClient.fetchResultInfo,
 * checks its study type and OS, puts it in the shared session and asks the PermissionRequester for
 * the study's permissions. The requester reports back through EnterCodeContinueAction, which leads
 * to uploading device details with ApiClient.updateDevice and then starting the prepared intent,
 * or through EnterCodePermissionAction, which ends in a toast. A code, or a request for the terms
 * screen, can also arrive through a deep link in the launching or a new intent.
 */
package com.ixvovio.recorder.activity.entercode;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import app.ui.binding.ActivityEnterCodeBinding;
import app.ui.host.HostTarget;
import app.recording.PermissionRequester;
import app.device.stats.DeviceStats;
import app.logging.Logger;
import app.network.error.NetworkError;
import app.network.error.NoInternetConnectionError;
import app.recorder.core.network.ApiClient;
import app.api.model.Study;
import app.settings.SettingsStore;
import app.util.AppUtil;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.BaseActivity;
import com.ixvovio.recorder.activity.TermsOfServiceActivity;
import com.ixvovio.recorder.activity.main.MainActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import org.koin.java.KoinJavaComponent;
import localization.LocaleUtil;

public class EnterCodeActivity extends BaseActivity<ActivityEnterCodeBinding> {

    /**
     * The study accepted by onTestLoaded; proceedToTest does nothing while it is null.
     */
    private Study testInfo;
    private SettingsStore preferences;
    private DeviceStats deviceInfo;
    private ActivityResultLauncher<Intent> tosLauncher;
    /**
     * Prepared together with testInfo and started only after the device details upload succeeds.
     */
    private Intent nextIntent;
    /**
     * Its own Koin lookup, separate from BaseActivity's private logger.
     */
    private Logger logger;

    /**
     * Lazy, so the requester is built on the first getValue in onCreate, after super.onCreate has
     * created the binding.
     */
    private final Lazy<PermissionRequester> lazyController = LazyKt.lazy(this::createController);

    private PermissionRequester createController() {
        // Gives the requester a host factory, an action that leads to onStartTestCallback and one
        // that leads to onPermissionsDeniedCallback.
        return new PermissionRequester(
                this::createProvider,
                new EnterCodeContinueAction(this),
                new EnterCodePermissionAction(this)
        );
    }

    private void onTermsClicked(View view) {
        openTos();
    }

    private void onClearCodeClicked(View view) {
        binding.uniqueCodeInput.setText("");
    }

    private void onContinueClicked(View view) {
        onContinue();
    }

    private void onAcceptChanged(CompoundButton button, boolean checked) {
        updateContinueButton();
    }

    private void onTosResult(ActivityResult result) {
        // Any result, including leaving the terms screen without a choice, checks the box; a state
        // change then calls updateContinueButton through the checkbox listener.
        binding.termsCheckbox.setChecked(true);
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        // Registered before anything else, so the requester is ready before any code can reach
        // requestPermissions.
        lazyController.getValue().register();

        logger = KoinJavaComponent.inject(Logger.class).getValue();
        deviceInfo = KoinJavaComponent.inject(DeviceStats.class).getValue();
        preferences = KoinJavaComponent.inject(SettingsStore.class).getValue();

        binding.previewButton.setEnabled(false);

        binding.acceptTermsText.setMovementMethod(LinkMovementMethod.getInstance());
        // The terms text is rendered from HTML in legacy mode, and the movement method makes its
        // links respond to taps.
        binding.acceptTermsText.setText(HtmlCompat.fromHtml(getString(R.string.accept_the_terms), HtmlCompat.FROM_HTML_MODE_LEGACY));
        binding.acceptTermsText.setOnClickListener(this::onTermsClicked);
        binding.clearCodeButton.setOnClickListener(this::onClearCodeClicked);
        binding.previewButton.setOnClickListener(this::onContinueClicked);
        // The field is emptied before handleIntentLink, so a code from the link is the only text
        // left in it.
        binding.uniqueCodeInput.setText("");
        handleIntentLink(getIntent());

        binding.termsCheckbox.setOnCheckedChangeListener(this::onAcceptChanged);

        binding.uniqueCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueButton();
            }
        });

        // Registered during onCreate, which registerForActivityResult requires before the activity
        // is started.
        tosLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onTosResult(result)
        );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Links delivered to a running instance get the same handling as the launching intent.
        handleIntentLink(intent);
    }

    @Override
    protected ActivityEnterCodeBinding createBinding(LayoutInflater inflater) {
        return ActivityEnterCodeBinding.inflate(inflater);
    }

    /**
     * Guards run in order: the upload service is marked running, then pending media files exist,
     * then free storage is at most 0.75, then battery is at most 10. Each one stops the flow with
     * a toast before the code is verified, the last two after freeing the input again.
     */
    void onContinue() {
        // A missing key returns null, which counts as not running.
        Boolean workingService = preferences.get("UPLOADING_SERVICE_WORKING", Boolean.class);
        if (workingService != null && workingService) {
            Toast.makeText(this, getString(R.string.uploading_service_in_progress), Toast.LENGTH_SHORT).show();
            return;
        }

        if (getFilesDir() != null) {
            // Any entry in the Media folder under internal files means earlier media still waits
            // for upload, which blocks a new test.
            File dir = new File(getFilesDir().getAbsolutePath() + "/Media/");

            if (dir.exists() && dir.listFiles().length != 0) {
                Toast.makeText(this, getString(R.string.uploading_service_necessary), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The button and input are locked before the storage and battery checks; each failing
        // check unlocks them again.
        setLoading(true);

        // Free storage is parsed from the string DeviceStats returns: "3.2" passes, while "0.75"
        // or "0.5" show the low-storage toast. A battery level of exactly 10 also fails.
        if (Double.parseDouble(deviceInfo.freeStorage()) > .75) {
            if (AppUtil.getBatteryLevel(getApplicationContext()) > 10) {
                verifyCode();
            } else {
                showLowBatteryToast();
            }
        } else {
            showLowStorageToast();
        }
    }

    public void proceedToTest() {
        // Called through onStartTestCallback once the requester is done; without an accepted study
        // nothing is sent.
        if (testInfo != null) {
            sendDeviceInfo(testInfo.getResultId(), nextIntent);
        }
    }

    private Unit startTest() {
        proceedToTest();
        return null;
    }

    private Unit onPermissionsDenied() {
        showPermissionsNeeded();
        return null;
    }

    public void showPermissionsNeeded() {
        // Unlocks the input and button so the user can try again after the toast.
        setLoading(false);
        Toast.makeText(
                this,
                getString(R.string.app_need_permissions),
                Toast.LENGTH_LONG
        ).show();
    }

    private void sendDeviceInfo(String resultId, Intent nextIntent) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int width = size.x;
        final int height = size.y;

        Map<String, String> data = new HashMap<String, String>();
        data.put("os", "android");
        data.put("version", Build.VERSION.RELEASE);
        // Height comes first, so a portrait screen of 1080 by 2340 pixels is sent as 2340x1080.
        data.put("screen_resolution", new StringBuilder(Integer.toString(height)).append("x")
                .append(Integer.toString(width))
                .toString());
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("model", Build.MODEL);
        data.put("cpu", Build.BOARD);
        // Memory and storage figures are sent with a GB suffix added to whatever DeviceStats
        // returns.
        data.put("ram_free", deviceInfo.availableMemory() + " GB");
        data.put("ram_total", deviceInfo.totalMemory() + " GB");
        data.put("hd_free", deviceInfo.freeStorage() + " GB");
        data.put("hd_total", deviceInfo.totalStorage() + " GB");

        logger.info("EnterCodeActivity  Information about the device " + data.toString());
        logger.info("EnterCodeActivity  Battery Level of the phone: " + AppUtil.getBatteryLevel(getApplicationContext()));

        disposables.add(ApiClient.updateDevice(resultId, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        // A NetworkError shows the generic error text; any other failure shows its
                        // own message.
                        if (e instanceof NetworkError) {
                            message = getString(R.string.error);
                        }
                        logger.error("EnterCodeActivity Send device info failed error:" + message);
                        Toast.makeText(EnterCodeActivity.this, message, Toast.LENGTH_LONG).show();
                        setLoading(false);
                    }

                    @Override
                    public void onSuccess(String info) {
                        // On success the prepared intent is started and this screen finishes; with
                        // no intent nothing happens.
                        if (nextIntent != null) {
                            startActivity(nextIntent);
                            finish();
                        }
                    }
                }));
    }

    private void setLoading(boolean isLoading) {
        // Skipped after destruction because the binding is null by then.
        if (isDestroyed()) {
            return;
        }

        // While loading, the button shows the checking label and both controls are disabled;
        // otherwise the continue label returns and both are enabled.
        binding.previewButton.setText(isLoading ? R.string.btn_checking : R.string.btn_continue);
        binding.uniqueCodeInput.setEnabled(!isLoading);
        binding.previewButton.setEnabled(!isLoading);
    }

    private void showLowBatteryToast() {
        setLoading(false);
        double batteryLevel = AppUtil.getBatteryLevel(getApplicationContext());
        // The level is printed as a double before the low-battery text, so 8 shows as 8.0.
        Toast.makeText(getApplicationContext(), Double.toString(batteryLevel) + getString(R.string.low_battery), Toast.LENGTH_LONG).show();
    }

    private void showLowStorageToast() {
        setLoading(false);
        Toast.makeText(getApplicationContext(), deviceInfo.freeStorage() + getString(R.string.low_storage), Toast.LENGTH_LONG).show();
    }

    private void updateContinueButton() {
        // The code is trimmed before counting: "  ABC1234 " has seven characters and keeps the
        // button inactive, while "ABCD1234" with the box checked enables it.
        if (binding.termsCheckbox.isChecked() && binding.uniqueCodeInput.getText().toString().trim().length() >= 8) {
            binding.previewButton.setBackgroundResource(R.color.app_blue);
            binding.previewButton.setTextColor(ContextCompat.getColor(this, R.color.app_white));
            binding.previewButton.setEnabled(true);
        } else {
            binding.previewButton.setBackgroundResource(R.color.app_inactive);
            binding.previewButton.setTextColor(ContextCompat.getColor(this, R.color.app_inactive_text));
            binding.previewButton.setEnabled(false);
        }
    }

    /**
     * The untrimmed input text is sent. HTTP 428 is only logged. Other NetworkErrors re-enable the
     * input and show the server message; missing internet and other failures re-enable it with a
     * fixed message.
     */
    private void verifyCode() {
        disposables.add(ApiClient
                .fetchResultInfo(getApplicationContext(), logger, binding.uniqueCodeInput.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Study>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoInternetConnectionError) {
                            logger.error(getString(R.string.no_internet_connection));
                            setLoading(false);
                            Toast.makeText(getApplicationContext(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                        } else if (e instanceof NetworkError) {
                            String message = e.getMessage();
                            int codeError = ((NetworkError) e).getCode();

                            if (codeError == 428) {
                                logger.error("EnterCodeActivity That test includes a screener" + e.getMessage());
                            } else {
                                codeError = ((NetworkError) e).getCode();
                                setLoading(false);
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                logger.error("EnterCodeActivity error => code: " + codeError + " message " + message);
                            }
                        } else {
                            logger.error("EnterCodeActivity error => message " + e.getMessage());
                            setLoading(false);
                            Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSuccess(Study study) {
                        onTestLoaded(study);
                    }
                }));
    }

    private void onTestLoaded(Study result) {
        // The study goes into the shared session before the type and OS checks below.
        session.setRecording(result);

        Intent intent = new Intent();
        if ((!result.isAudioMode() && !result.isWebcamMode()) || (result.isAudioMode() || result.isWebcamMode())) {
            intent.setClass(this, MainActivity.class);
        }
        // The extra and flag are set here, but the intent is only kept when both checks below
        // pass.
        intent.putExtra("show_timer", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);


        // The study type must equal the app's study_type resource; otherwise a toast names the
        // study's type and the input is unlocked.
        if (!getString(R.string.study_type).equals(result.getStudyType())) {
            String message = getString(R.string.unsupported_test_type, result.getStudyType());
            logger.error("EnterCodeActivity  this test is not available on : " + getString(R.string.study_type));
            Toast.makeText(EnterCodeActivity.this, message, Toast.LENGTH_SHORT).show();
            setLoading(false);
            return;
        }

        // Only "android" or "both" pass; "ios" or a missing value (equals on null is false) stops
        // here with a toast.
        if (!("android".equals(result.getStudyOs()) || "both".equals(result.getStudyOs()))) {
            String message = getString(R.string.unsupported_test_type, result.getStudyOs());
            logger.error("EnterCodeActivity  this test is not available on : " + result.getStudyOs());
            Toast.makeText(EnterCodeActivity.this, message, Toast.LENGTH_SHORT).show();
            setLoading(false);
            return;
        }


        // Stored before requesting permissions because the continue callback reads testInfo and
        // nextIntent through proceedToTest.
        testInfo = result;
        nextIntent = intent;
        lazyController.getValue().requestPermissions(result);

        try {
            // The app locale follows the study language; a parse or set failure is only logged and
            // the flow goes on.
            LocaleUtil.setLocale(AppUtil.parseLocale(result.getLanguage()));
        } catch (Exception e) {
            logger.error("EnterCodeActivity Could not change the locale" + e.toString());
        }
    }

    /**
     * Null intents and intents without data are ignored; a data URI whose query has code=ABCD1234
     * fills the input with ABCD1234, and host tos opens the terms screen when the launcher exists.
     */
    private void handleIntentLink(Intent intent) {
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        if (uri.getQueryParameterNames().contains("code")) {
            binding.uniqueCodeInput.setText(uri.getQueryParameter("code"));
        }

        String host = uri.getHost();
        if (host != null && host.equals("tos") && tosLauncher != null) {
            Intent tosintent = new Intent(this, TermsOfServiceActivity.class);
            tosLauncher.launch(tosintent);
        }
    }

    void openTos() {
        // Does nothing until onCreate has registered the launcher.
        if (tosLauncher != null) {
            Intent intent = new Intent(this, TermsOfServiceActivity.class);
            tosLauncher.launch(intent);
        }
    }

    private HostTarget createProvider() {
        // Wraps this activity as the host the requester works with.
        return new HostTarget.ActivityHost(this);
    }

    /**
     * Public entry point used by EnterCodePermissionAction; it unlocks the input and shows the
     * permissions toast.
     */
    public Unit onPermissionsDeniedCallback() {
        onPermissionsDenied();
        return null;
    }

    /**
     * Public entry point used by EnterCodeContinueAction; it leads to proceedToTest.
     */
    public Unit onStartTestCallback() {
        startTest();
        return null;
    }
}
