/*
 * Screen where the tester enters a test code and accepts the terms before a study starts. Continue
 * is enabled only while the terms box is ticked and the trimmed code has at least 8 characters.
 * Submitting locks the form, sends device details, and on success loads the study through
 * EnterCodePresenter. The study then goes to a lazily created PermissionRequester, which was built
 * with RouteNextAction and AbortCheckAction: routeNext checks type and OS and navigates on, while
 * abortCheck unlocks the form. Terms acceptance comes back from the terms screen through
 * AppLiveData.termsAccepted.
 */
package com.ixvovio.recorder.fragment.entercode;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.binding.EnterCodeBinding;
import app.ui.fragment.BaseBindingFragment;
import app.ui.host.HostTarget;
import app.api.model.Study;
import app.recording.AppLiveData;
import app.recording.PermissionRequester;
import app.device.stats.DeviceStats;
import app.logging.Logger;
import app.util.AppUtil;

import localization.LocaleUtil;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.main.MainActivity;
import com.ixvovio.recorder.fragment.screener.FragmentScreenerArgs;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.java.KoinJavaComponent;

public class FragmentEnterCode extends BaseBindingFragment<EnterCodeBinding> implements EnterCodeView
{
    private EnterCodePresenter enterCodePresenter;
    /**
     * Lazy, so the requester is built on the first getValue in onAttach rather than while the
     * fragment is constructed.
     */
    private final Lazy<PermissionRequester> testPresenter;
    /**
     * Set by showTest and read by routeByTestType, so routing must only run after a study has been
     * delivered.
     */
    private Study test;
    private DeviceStats deviceStats;
    private Logger logger;

    public FragmentEnterCode()
    {
        testPresenter = LazyKt.lazy(
                () -> createPresenter());
    }

    private void sendDeviceInfo(String uniqueCode)
    {
        // Without an attached activity and context the display and battery reads cannot run, so
        // nothing is sent.
        if (getActivity() == null || getContext() == null)
        {
            return;
        }

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        HashMap<String, Object> deviceinfo = new HashMap<>();

        deviceinfo.put("os", "android");
        deviceinfo.put("version", Build.VERSION.RELEASE);
        // Height comes first, so a portrait phone 1080 pixels wide and 2340 tall reports
        // 2340x1080.
        deviceinfo.put("screen_resolution", height + "x" + width);
        deviceinfo.put("manufacturer", android.os.Build.MANUFACTURER);
        deviceinfo.put("model", android.os.Build.MODEL);
        deviceinfo.put("cpu", Build.BOARD);
        // Each of the four DeviceStats values is sent as text followed by " GB".
        deviceinfo.put("ram_free", deviceStats.availableMemory() + " GB");
        deviceinfo.put("ram_total", deviceStats.totalMemory() + " GB");
        deviceinfo.put("hd_free", deviceStats.freeStorage() + " GB");
        deviceinfo.put("hd_total", deviceStats.totalStorage() + " GB");

        logger.info("FragmentEnterCode Information about the device " + deviceinfo.toString());
        logger.info(
                "FragmentEnterCode Battery Level of the phone: " + AppUtil.getBatteryLevel(getContext()));
        // The presenter loads the test only if this update returns 200, so the device info reaches
        // the server before the study is fetched.
        enterCodePresenter.submitDeviceInfo(uniqueCode, deviceinfo);
    }

    private void setLoading(boolean isLoading)
    {
        // While loading, the button shows the checking label and both controls are disabled;
        // passing false restores the continue label and re-enables them.
        binding.btnPreview.setText(
                isLoading ? R.string.btn_checking :
                            R.string.btn_continue);
        binding.uniqueCodeInput.setEnabled(!isLoading);
        binding.btnPreview.setEnabled(!isLoading);
    }

    private void updateSubmitButton()
    {
        // Example: with the terms box ticked, "  AB12CD34 " trims to 8 characters and enables the
        // button, while "AB12CD3" has 7 and does not.
        if ((binding.termsCheckbox.isChecked()) &&
                binding.uniqueCodeInput.getText().toString().trim().length() >= 8)
        {
            binding.btnPreview.setBackgroundResource(R.color.app_blue);

            // The colour lookup needs a context; when the fragment is detached, only the
            // background and the enabled state change.
            if (getContext() != null)
            {
                binding.btnPreview.setTextColor(ContextCompat.getColor(getContext(), R.color.app_white));
            }

            binding.btnPreview.setEnabled(true);
        }
        else
        {
            binding.btnPreview.setBackgroundResource(R.color.app_inactive);

            if (getContext() != null)
            {
                binding.btnPreview.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.app_inactive_text));
            }

            binding.btnPreview.setEnabled(false);
        }
    }

    private HostTarget createRouter()
    {
        return new HostTarget.FragmentHost(this);
    }

    private PermissionRequester createPresenter()
    {
        // The router is passed as a lambda, so each call of it builds a new FragmentHost around
        // this fragment.
        return new PermissionRequester(
                () -> createRouter(),
                new RouteNextAction(this),
                new AbortCheckAction(this));
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // First access here creates the requester, and register runs during attach, before the
        // view exists.
        testPresenter.getValue().register();
    }

    @Override
    public void onDestroyView()
    {
        // Clearing cancels any pending device or test request, so its callback cannot touch the
        // binding after the view is gone.
        enterCodePresenter.dispose();
        super.onDestroyView();
    }

    @Override
    protected EnterCodeBinding createBinding(LayoutInflater inflater, ViewGroup container)
    {
        return EnterCodeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState)
    {
        ((MainActivity) getActivity()).binding.appbar.setLeftBtnVisible(true);
        enterCodePresenter = new EnterCodePresenter(this);
        logger = KoinJavaComponent.inject(Logger.class).getValue();
        deviceStats = KoinJavaComponent.inject(DeviceStats.class).getValue();

        // Sets the same inactive look that updateSubmitButton applies when its conditions fail,
        // since no text watcher has fired yet.
        binding.btnPreview.setBackgroundResource(R.color.app_inactive);

        if (getContext() != null)
        {
            binding.btnPreview.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.app_inactive_text));
        }

        binding.btnPreview.setEnabled(false);
        binding.acceptTermsText.setText(
                HtmlCompat.fromHtml(getString(R.string.accept_the_terms), HtmlCompat.FROM_HTML_MODE_LEGACY));

        binding.btnPreview.setOnClickListener(this::onSubmitClicked);
        binding.acceptTermsText.setOnClickListener(this::onAcceptTermsClicked);
        binding.clearCode.setOnClickListener(this::clearCode);
        binding.termsCheckbox.setOnCheckedChangeListener(this::onTermsToggled);

        binding.uniqueCodeInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                updateSubmitButton();
            }
        });
    }

    private void onSubmitClicked(View v)
    {
        submitCode();
    }

    private void onAcceptTermsClicked(View v)
    {
        openTermsOfService();
    }

    private void onTermsAccepted(Boolean accepted)
    {
        // Removing the observers after the first true stops later changes of the shared value from
        // touching this checkbox. Ticking the box fires onTermsToggled, which re-evaluates the
        // button.
        if (accepted)
        {
            binding.termsCheckbox.setChecked(true);

            AppLiveData.termsAccepted.removeObservers(this);
        }
    }

    private void clearCode(View v)
    {
        binding.uniqueCodeInput.setText("");
    }

    private void onTermsToggled(CompoundButton compoundButton, boolean checked)
    {
        updateSubmitButton();
    }


    void submitCode()
    {
        // Loading is set first, so the form stays locked through the whole chain of device update,
        // test load and permission step.
        setLoading(true);

        sendDeviceInfo(binding.uniqueCodeInput.getText().toString());
    }

    //To open Terms of Service page
    void openTermsOfService()
    {
        // Reset to false before observing, so a true left over from an earlier visit does not tick
        // the box straight away.
        AppLiveData.termsAccepted.setValue(Boolean.FALSE);
        AppLiveData.termsAccepted.observe(this, accepted -> onTermsAccepted(accepted));

        NavHostFragment.findNavController(this).navigate(R.id.fragmentTOS);
    }

    @Override
    public void showError(String msg)
    {
        // Unlocks the form so the user can correct the code and retry; the message is also logged.
        setLoading(false);

        logger.error("FragmentEnterCode" + msg);

        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showTest(Study test)
    {
        this.test = test;
        // The requester was built with RouteNextAction and AbortCheckAction, which lead back to
        // routeNext or abortCheck.
        testPresenter.getValue().requestPermissions(this.test);
    }

    private void routeByTestType()
    {
        //Verify the test type is supported by this app
        if (!getString(R.string.study_type).equals(test.getStudyType()))
        {
            // The study type must equal R.string.study_type exactly. Otherwise the mismatch is
            // logged, a toast names the study's type and the form is unlocked.
            logger.error("FragmentEnterCode this test is not available on : " +
                    getString(R.string.study_type));
            Toast.makeText(
                    getContext(),
                    getString(R.string.unsupported_test_type, test.getStudyType()),
                    Toast.LENGTH_SHORT).show();

            setLoading(false);

            return;
        }

        //Verify the test OS is supported on android
        if (!"android".equals(test.getStudyOs()) && !"both".equals(test.getStudyOs()))
        {
            // Only "android" and "both" pass; a study OS such as "ios" is logged, named in the
            // toast, and the form is unlocked.
            logger.error("FragmentEnterCode this test is not available on : " +
                    test.getStudyOs());
            Toast.makeText(
                    getContext(),
                    getString(R.string.unsupported_test_type, test.getStudyOs()),
                    Toast.LENGTH_SHORT).show();

            setLoading(false);

            return;
        }

        // A screener needs both the flag and a URL; a flagged study with a null URL skips the
        // screener and is handled as a normal study.
        if (test.isTestScreener() && test.getTestScreenerUrl() != null)
        {
            // The screener graph receives the screener URL and the study's result id as its
            // arguments.
            final FragmentScreenerArgs args =
                    new FragmentScreenerArgs
                            .Builder(test.getTestScreenerUrl(), test.getResultId())
                            .build();

            NavHostFragment.findNavController(this)
                    .navigate(R.id.graph_screener, args.toBundle());
        }
        else
        {
            session.setRecording(test);

            try
            {
                // A language that cannot be parsed or applied is only logged, so routing continues
                // in the current locale.
                LocaleUtil.setLocale(AppUtil.parseLocale(test.getLanguage()));
            }
            catch (Exception exception)
            {
                logger.error("FragmentEnterCode" + "Could not change the locale" +
                        exception.toString());
            }

            if (!session.test(Study::isAudioMode) && !session.test(Study::isWebcamMode))
            {
                // Studies with neither audio nor webcam mode go to the information graph, and the
                // else-if below covers every other case, so one navigation always happens. Popping
                // up to fragmentEnterCode2 with inclusive false keeps that destination on the back
                // stack and drops anything above it.
                NavHostFragment.findNavController(this).navigate(
                        R.id.graph_information,
                        null,
                        new NavOptions.Builder()
                                .setPopUpTo(R.id.fragmentEnterCode2, false)
                                .build());
            }
            else if (session.test(Study::isAudioMode) || session.test(Study::isWebcamMode))
            {
                NavHostFragment.findNavController(this).navigate(
                        R.id.graph_preview,
                        null,
                        new NavOptions.Builder()
                                .setPopUpTo(R.id.fragmentEnterCode2, false)
                                .build());
            }
        }
    }

    public void routeNext()
    {
        routeByTestType();
    }

    public void abortCheck()
    {
        setLoading(false);
        // Unlocks the form and shows the requester's permissions toast.
        testPresenter.getValue().showPermissionsToast();
    }
}
