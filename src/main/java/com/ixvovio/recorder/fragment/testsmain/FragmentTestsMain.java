/*
 * Shows the list of test types and, right after a login, offers a dialog that leads to the
 * available tests. setupView builds the list and creates the presenter. When the host reports a
 * fresh login, it either shows the offer from tasks already in AppLiveData.testerTasks or observes
 * that holder and asks the presenter to fetch them. Picking a test type goes through startTest,
 * which refuses to navigate while an upload runs or while files wait in the Media folder. The host
 * is set in onAttach only when the activity implements MainView, and every host call checks it for
 * null.
 */
package com.ixvovio.recorder.fragment.testsmain;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.tests.TestTypeAdapter;
import app.ui.binding.FragmentTestsMainBinding;
import app.api.model.TaskList;
import app.recording.AppLiveData;
import app.settings.SettingsStore;
import app.ui.fragment.BaseBindingFragment;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.main.MainView;

import java.io.File;
import org.koin.java.KoinJavaComponent;

public class FragmentTestsMain extends BaseBindingFragment<FragmentTestsMainBinding> implements TestsView {
    private MainView host;
    private TestsPresenter presenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is created in setupView. Stopping it here drops a request still in flight,
        // and nulling it lets the next setupView create a fresh one.
        presenter.stop();
        presenter = null;
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        presenter = new DefaultTestsPresenter(this);
        TestTypeAdapter adapter = new TestTypeAdapter(type -> startTest(type));
        binding.recyclerView.setAdapter(adapter);
        // The offer is considered only when the host says the user arrived from login; otherwise
        // no fetch starts and no dialog appears.
        if (host != null && host.isFromLogin()) {
            if (AppLiveData.testerTasks.getValue() == null) {
                // The observer is registered before start(), so the posted task list reaches
                // onTestsFetched. It is bound to this fragment's lifecycle.
                AppLiveData.testerTasks.observe(this, this::onTestsFetched);
                presenter.start();
            } else {
                showTestsIfAvailable();
            }
        }
    }

    @Override
    protected FragmentTestsMainBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentTestsMainBinding.inflate(inflater, container, false);
    }

    private void startTest(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TEST_TYPE", type);
        if (host != null) {
            // A running upload takes priority: when the flag is true, a toast is shown and nothing
            // navigates. A missing flag counts as not running.
            Boolean serviceWorking = KoinJavaComponent.inject(SettingsStore.class).getValue().get("UPLOADING_SERVICE_WORKING", Boolean.class);
            if (serviceWorking != null && serviceWorking) {
                Toast.makeText(getActivity(), getString(R.string.uploading_service_in_progress), Toast.LENGTH_SHORT).show();
            } else if (requireContext().getFilesDir() != null) {
                File f = new File(requireContext().getFilesDir().getAbsolutePath() + "/Media/");
                // Any entry in filesDir/Media means recordings still wait for upload, so
                // navigation is refused with a toast. A missing or empty folder lets the test
                // open.
                if (f.exists() && f.listFiles().length != 0) {
                    Toast.makeText(getActivity(), getString(R.string.uploading_service_necessary), Toast.LENGTH_SHORT).show();
                } else {
                    host.navigateToItem(type);
                }
            } else {
                host.navigateToItem(type);
            }
        }
    }

    private void onTestsFetched(TaskList taskList) {
        showTestsIfAvailable();
    }

    private void onShowTestsClicked(DialogInterface dialogInterface, int i) {
        if (host != null) {
            // The Show button always navigates to item 0, whatever tasks were fetched.
            host.navigateToItem(0);
        }
    }

    /**
     * Null data, a null task list or an empty one all skip the dialog. The fromLogin flag and the
     * observer are cleared only after the dialog is shown, so the offer appears once per login.
     */
    private void showTestsIfAvailable() {
        if (AppLiveData.testerTasks.getValue() == null || AppLiveData.testerTasks.getValue().getOpenTasks() == null || AppLiveData.testerTasks.getValue().getOpenTasks().size() <= 0) return;
        showTestsDialog();
        if (host != null) {
            host.setFromLogin(false);
        }
        AppLiveData.testerTasks.removeObservers(this);
    }

    private void showTestsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setMessage(getString(R.string.tests_available))
                .setPositiveButton(getString(R.string.show), this::onShowTestsClicked)
                .setNegativeButton(getString(R.string.cancel), (dialogInterface, which) -> dialogInterface.dismiss())
                .create()
                .show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainView) {
            host = (MainView) context;
        }
    }

}
