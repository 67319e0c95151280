/*
 * Shows one page of tests and starts the test the user picks. TestsPresenter fetches task lists
 * into AppLiveData.testerTasks. Each change there, and each change of AppLiveData.searchText,
 * re-renders this page through observers set in setupView; a changed AppLiveData.timestamp starts
 * a new fetch. Picking a test stores it and asks the PermissionRequester for permissions. Its
 * resend callback leads to sendDeviceInfo, which on success either navigates to the screener graph
 * or loads the test result, ending in openTest. onAttach must run before setupView, because it
 * creates the requester and sets mainHost.
 */
package com.ixvovio.recorder.fragment.tests;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tests.TestsAdapter;
import app.ui.binding.MainBinding;
import app.ui.binding.TestsBinding;
import app.network.error.NetworkError;
import app.ui.fragment.BaseBindingFragment;
import app.ui.host.HostTarget;
import app.tests.list.IndexedTestList;
import app.recording.AppLiveData;
import app.recording.PermissionRequester;
import app.device.stats.DeviceStats;
import app.logging.Logger;
import app.userinfo.UserInfoAccess;
import app.recorder.core.network.ApiClient;
import app.api.model.Study;
import app.api.model.TaskList;
import app.util.AppUtil;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.main.MainActivity;
import com.ixvovio.recorder.activity.main.MainView;
import com.ixvovio.recorder.fragment.screener.FragmentScreenerArgs;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import org.koin.java.KoinJavaComponent;

/**
 * One page of the tester's tests, chosen by TEST_TYPE (0 open, 1 completed, 2 missed) and, for
 * completed tests, by COMPLETED_TEST_TYPE. The list comes from AppLiveData.testerTasks and is narrowed
 * by the search text in AppLiveData.searchText.
 */
public class FragmentTests extends BaseBindingFragment<TestsBinding> implements TestsView, SwipeRefreshLayout.OnRefreshListener, TestsAdapter.TestsListener {

  /**
   * Stays null when the attached context does not implement MainView, and then no navigation item
   * is highlighted.
   */
  private MainView mainHost;

  /**
   * Last AppLiveData.timestamp value handled; setupView seeds it so that only a later, different
   * value triggers a fetch.
   */
  long lastTimestamp = 0;
  // presenter for loading test details
  private TestsPresenter testsPresenter;

  // adapter for list of tests
  TestsAdapter adapter;
  /**
   * Reused by filterTests, which clears it before each pass.
   */
  private final IndexedTestList filteredTests = new IndexedTestList();
  private final IndexedTestList allTests = new IndexedTestList(); // tests of this page before filtering

  // test selection logic
  private Study selectedTest;

  /**
   * Created on the first getValue, which onAttach triggers through register.
   */
  private final Lazy<PermissionRequester> presenter = LazyKt.lazy(this::createPresenter);

  /**
   * Holds device-info uploads; onDestroyView clears it so their callbacks no longer run.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();


  @Override
  public void onDestroyView() {
    testsPresenter.dispose();
    // These observers were registered with this fragment as owner, so they are removed by that
    // owner here.
    AppLiveData.testerTasks.removeObservers(this);
    AppLiveData.timestamp.removeObservers(this);
    AppLiveData.searchText.removeObservers(this);
    // With adapter null, onSearchChanged ignores later search changes.
    adapter = null;
    disposables.clear();
    super.onDestroyView();
  }


  @Override
  public void showError(String message) {
    showLoading(false);
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  @Override
  protected void setupView(View view, Bundle savedInstanceState) {
    // Requires the host activity to be MainActivity; any other host throws ClassCastException
    // here.
    MainBinding mainBinding = ((MainActivity) getActivity()).binding;

    mainBinding.appbar.setLeftBtnVisible(true);

    binding.testsList.setLayoutManager(new LinearLayoutManager(getContext()));
    testsPresenter = new TestsPresenter(this);

    if (getArguments() != null) {
      // Any COMPLETED_TEST_TYPE highlights item 1; otherwise TEST_TYPE is the item index. For
      // example, the pending tab's arguments {COMPLETED_TEST_TYPE 0, TEST_TYPE 1} select item 1.
      if (getArguments().getInt("COMPLETED_TEST_TYPE", -1) != -1){
        if (mainHost != null)
          mainHost.setActiveItem(1, true);
      }else if (mainHost != null && getArguments() != null)
        mainHost.setActiveItem(getArguments().getInt("TEST_TYPE"), true);
    }

    // Tasks are fetched only when AppLiveData.testerTasks.getValue() is null. Otherwise the held list is
    // shown at once.
    if (AppLiveData.testerTasks.getValue() == null){
      testsPresenter.loadTestDetails();
    }else {
      showTests(AppLiveData.testerTasks.getValue());
    }

    // The observers start after the first render. LiveData also hands its current value to a new
    // observer, so a held list is delivered again through onTestsLoaded.
    subscribeEvents();

    // Seeding with the current value makes the observer skip its first delivery of that same
    // value. For example, a held 1000 causes no fetch, while a later 2000 posted by
    // FragmentScreener does.
    if (AppLiveData.timestamp.getValue() != null){
      lastTimestamp = AppLiveData.timestamp.getValue();
    }

    AppLiveData.timestamp.observe(this, this::onTimestampChanged);

    if (getContext() != null) {
      binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.app_blue));
    }

    binding.refreshLayout.setOnRefreshListener(this);

  }

  @Override
  public void onTestSelected(Study test) {
    // Kept so that resendDeviceInfo, reached through the ResendDeviceInfoAction given to the
    // requester, knows which result id to send.
    selectedTest = test;
    presenter.getValue().requestPermissions(test);
  }

  @Override
  protected TestsBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
    return TestsBinding.inflate(inflater, parent, false);
  }

  @Override
  public void onRefresh() {
    // The spinner stops in showTests, once the new task list arrives through the testerTasks
    // observer.
    binding.refreshLayout.setRefreshing(true);
    testsPresenter.loadTestDetails();
  }

  @Override
  public void openTest(Study test) {
    showLoading(false);

    // setRecording is called before the null check, so a null test is passed on as well but causes
    // no navigation.
    session.setRecording(test);

    if (test != null) {
      // A test with neither audio nor webcam mode goes to the information graph; either mode goes
      // to the preview graph.
      if (!(test.isAudioMode() || test.isWebcamMode()))
        NavHostFragment.findNavController(this).navigate(R.id.action_fragmentTests_to_graph_information);
      else if (test.isAudioMode() || test.isWebcamMode())
        NavHostFragment.findNavController(this).navigate(R.id.action_fragmentTests_to_graph_preview);
    }

  }

  /**
   * Rebuilds allTests from the task list that the page arguments select, then installs a new
   * adapter over it. Missing arguments mean TEST_TYPE 0, the open tasks.
   */
  private void showTests(TaskList tasks){
    binding.refreshLayout.setRefreshing(false);
    binding.progressBar.setVisibility(View.GONE);

    allTests.clear();

    int testType = 0;
    int completedTestType = 0;
    if (getArguments() != null) {
      testType = getArguments().getInt("TEST_TYPE");
      // -1 marks a missing completed type; with TEST_TYPE 1 it matches no case, so the list stays
      // empty.
      completedTestType = getArguments().getInt("COMPLETED_TEST_TYPE", -1);
    }

    switch (testType) {
      case 0:
        allTests.addAll(tasks.getOpenTasks());
        break;
      case 1:
        // Only the completed sub-types set the empty-hint text; open and missed pages keep
        // whatever text the hint already has.
        switch (completedTestType){
          case 0:
            allTests.addAll(tasks.getCompleted().getPending());
            binding.emptyHint.setText(getString(R.string.no_tests_hint_pending));
            break;
          case 1:
            allTests.addAll(tasks.getCompleted().getApproved());
            binding.emptyHint.setText(getString(R.string.no_tests_hint_approved));
            break;
          case 2:
            allTests.addAll(tasks.getCompleted().getRejected());
            binding.emptyHint.setText(getString(R.string.no_tests_hint_rejected));
            break;
        }
        break;
      case 2:
        allTests.addAll(tasks.getMissedTasks());
        break;
    }


    UserInfoAccess userInfoAccess = KoinJavaComponent.inject(UserInfoAccess.class).getValue();

    // The third argument is true for completed and missed pages and false for open ones.
    adapter = new TestsAdapter(allTests, this, testType != 0, userInfoAccess);
    binding.testsList.setAdapter(adapter);

    if (AppLiveData.searchText.getValue() != null && AppLiveData.searchText.getValue().length() > 0){ // if there is a query on search view then update the list filtered
      filterTests(AppLiveData.searchText.getValue());
    }

    // Emptiness is judged on the unfiltered list, so a search with no matches shows an empty list
    // rather than the hint.
    if (allTests.size() == 0){
      binding.emptyHint.setVisibility(View.VISIBLE);
      binding.testsList.setVisibility(View.GONE);
    }else{
      binding.emptyHint.setVisibility(View.GONE);
      binding.testsList.setVisibility(View.VISIBLE);
    }

  }

  private void onTestsLoaded(TaskList tasks) {
    // Runs on every testerTasks change, including fetches started by other pages that observe the
    // same data.
    showTests(tasks);
    showLoading(false);
  }

  private void onSearchChanged(String query) {
    // adapter is null before the first showTests; a query that arrives then is applied by
    // showTests once the list comes in.
    if (adapter != null && allTests != null) {
      if (query.length() > 0){
        filterTests(query);
        binding.refreshLayout.setEnabled(false); // don't allow refreshing while having filtered tests
      }
      else {
        // An empty query restores the full list and re-enables pull to refresh.
        adapter.updateTests(allTests);
        binding.refreshLayout.setEnabled(true);
      }
    }
  }

  private void subscribeEvents(){
    // Both observers use this fragment as owner, matching the removal in onDestroyView.
    AppLiveData.testerTasks.observe(this, this::onTestsLoaded);
    AppLiveData.searchText.observe(this, this::onSearchChanged);
  }

  @Override
  public void showMessage(String message) {
    showLoading(false);
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Creates the PermissionRequester through the lazy field and registers it before the view is
    // set up.
    presenter.getValue().register();

    if (context instanceof MainView) {
      mainHost = (MainView) context;
    }
  }

  /*******************************************
   * Device info methods
   */

  // Sending the device information
  private void sendDeviceInfo(String resultId) {
    // we will retrieve information about the device
    Display display = requireActivity().getWindowManager().getDefaultDisplay();
    // Display size is in pixels. The resolution string puts height first, e.g. 2340x1080 when
    // size.x is 1080 and size.y is 2340.
    Point size = new Point();
    display.getSize(size);
    int width = size.x;
    int height = size.y;

    DeviceStats deviceStats = KoinJavaComponent.inject(DeviceStats.class).getValue();
    Logger logger = KoinJavaComponent.inject(Logger.class).getValue();
    HashMap<String, String> deviceInfo = new HashMap<>();
    deviceInfo.put("os", "android");
    deviceInfo.put("version", Build.VERSION.RELEASE);
    deviceInfo.put("screen_resolution", height+"x"+width);
    deviceInfo.put("manufacturer", Build.MANUFACTURER);
    deviceInfo.put("model", Build.MODEL);
    deviceInfo.put("cpu", Build.BOARD);
    // Each DeviceStats value is sent as text with a ' GB' suffix.
    deviceInfo.put("ram_free", deviceStats.availableMemory() + " GB");
    deviceInfo.put("ram_total", deviceStats.totalMemory() + " GB");
    deviceInfo.put("hd_free", deviceStats.freeStorage() + " GB");
    deviceInfo.put("hd_total", deviceStats.totalStorage() + " GB");

    logger.info("FragmentTest Information about the device " + deviceInfo.toString());
    logger.info("FragmentTest Battery Level of the phone: " + AppUtil.getBatteryLevel(requireActivity()));

    // The upload runs on the io scheduler, and its outcome is handled on the main thread.
    disposables.add(ApiClient.updateDevice(resultId, deviceInfo)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableSingleObserver<String>() {
        @Override
        public void onSuccess(String result) {
          // Looks the test up in the adapter's current list, which is the filtered list during a
          // search. If it is not found there, the result is loaded instead.
          Study test = adapter.getTests().findByKey(resultId);
          if (test != null && test.isTestScreener() && test.getTestScreenerUrl() != null){

            // A screener test with a URL opens the screener screen with that URL and result id;
            // FragmentScreener loads the result itself when its page reaches '/launch/'.
            FragmentScreenerArgs screenerArgs = new FragmentScreenerArgs.Builder(test.getTestScreenerUrl(), test.getResultId()).build();
            NavHostFragment.findNavController(FragmentTests.this).navigate(R.id.graph_screener, screenerArgs.toBundle());

          }else{
            showLoading(true);
            // Otherwise the result is fetched, which ends in openTest or showError.
            testsPresenter.loadTestResult(resultId);
          }
        }

        @Override
        public void onError(Throwable t) {
          // A NetworkError swaps in the generic error string, but only the log line uses it; the
          // toast shows the throwable's own message.
          String message = t.getMessage();
          if (t instanceof NetworkError) {
            message = getString(R.string.error);
          }
          logger.error("FragmentTestSend device info failed error:" + message);
          Toast.makeText(requireContext(), t.getMessage(), Toast.LENGTH_LONG).show();
        }
      }));
  }

  // action to take when we receive specific call
  private Unit resendDeviceInfoAction() {
    // Returns null instead of Unit.INSTANCE; the shown caller discards the value.
    resendDeviceInfo();
    return null;
  }

  // action to take when we receive specific call
  private Unit refreshTestsAction() {
    refreshTests();
    return null;
  }

  /**
   * Passed to PermissionRequester as a supplier, so a HostTarget for this fragment is built on
   * demand.
   */
  private HostTarget createHelper() {
    return new HostTarget.FragmentHost(this);
  }

  public void resendDeviceInfo() {
    // Nothing is sent until a test has been selected.
    if (selectedTest != null) {
      sendDeviceInfo(selectedTest.getResultId());
    }
  }

  /**
   * Called by ResendDeviceInfoAction.invoke.
   */
  public Unit onResendDeviceInfo() {
    resendDeviceInfoAction();
    return null;
  }

  /**
   * Called by RefreshTestsAction.invoke.
   */
  public Unit onRefreshTests() {
    refreshTestsAction();
    return null;
  }

  public void refreshTests() {
    // Only asks the requester to show its permissions toast; the task list is not fetched here.
    presenter.getValue().showPermissionsToast();
  }

  private PermissionRequester createPresenter() {
    // The two actions hold this fragment and call back onResendDeviceInfo and onRefreshTests.
    return new PermissionRequester(this::createHelper, new ResendDeviceInfoAction(this), new RefreshTestsAction(this));
  }

  private void onTimestampChanged(Long newTimestamp){
    // newTimestamp is unboxed, so the values compare numerically. Updating lastTimestamp first
    // turns a repeat of the same value into a no-op.
    if (lastTimestamp != newTimestamp) { // reload the tests when the shared timestamp changes
      lastTimestamp = newTimestamp;
      showLoading(true);
      testsPresenter.loadTestDetails();
    }
  }

  /**
   * Case-insensitive substring match on the test name using default-locale lowercasing; for
   * example, query 'Shop' matches 'Online shopping'. The adapter switches to filteredTests, while
   * allTests keeps the full page.
   */
  private void filterTests(String query){
    filteredTests.clear();
    for (Study test : allTests) {
      if (test.getTestName().toLowerCase().contains(query.toLowerCase()))
        filteredTests.add(test);
    }
    adapter.updateTests(filteredTests);
  }

}
