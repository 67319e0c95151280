/*
 * Hosts the signed-in screens: a navigation host, an app bar with a tests spinner, and a side
 * drawer whose buttons lead to screens or actions. onCreate picks the navigation graph from the
 * launch intent. A "show_timer" launch locks the drawer and opens the information or preview
 * graph, depending on the session study's audio or webcam mode. Any other launch loads the default
 * graph, and a notification that carries a study may jump straight to its screener, information or
 * preview screen. Navigation goes through TestsMainNavigator, and a destination listener keeps the
 * app bar's title, search button and spinner in step with the current screen.
 */
package com.ixvovio.recorder.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import app.api.model.Study;
import app.session.SessionStore;
import app.ui.binding.MainBinding;
import app.ui.listener.LoadingListener;
import app.userinfo.UserInfoAccess;
import app.userinfo.UserInformation;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.BaseActivity;
import com.ixvovio.recorder.activity.login.LoginActivity;
import com.ixvovio.recorder.fragment.screener.FragmentScreenerArgs;

import kotlin.Lazy;
import kotlin.LazyKt;
import org.koin.java.KoinJavaComponent;

public class MainActivity extends BaseActivity<MainBinding> implements LoadingListener,MainView {

    /**
     * Created in onCreate from the lazily built NavController; drawer and spinner handlers
     * delegate navigation to it.
     */
    private TestsMainNavigator presenter;
    /**
     * Built in onCreate; setLoading does nothing before then.
     */
    public ProgressDialog loadingDialog;
    /**
     * Set from the "intent_from_login" extra that LoginActivity adds, and changed later through
     * setFromLogin.
     */
    private boolean fromLogin;

    /**
     * Resolved on the first getNavigator call, which happens in onCreate after super.onCreate; the
     * same controller is reused after that.
     */
    private final Lazy<NavController> navigatorLazy = LazyKt.lazy(this::createNavigator);

    private void onLogoutClick(View view){
        logout();
    }

    private void onSupportClick(View view){
        sendSupportEmail();
    }

    private void onWebsiteClick(View view){
        openWebsite();
    }

    private void onStartTestWithCodeClick(View view){
        navigateToEnterCode();
    }

    private void onPaidClick(View view){
        navigateToPayments();
    }

    private void onTestInvitationsClick(View view){
        navigateToItem(0);
    }

    private NavController getNavigator() {
        return navigatorLazy.getValue();
    }

    @Override
    public boolean isFromLogin() {
        return fromLogin;
    }

    @Override
    public boolean isTestRunning(){
        return presenter.canGoBack();
    }

    /**
     * Casts without a check, so the layout's nav_host_fragment must be a NavHostFragment.
     */
    private NavController createNavigator() {
        return ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getNavController();
    }

    /**
     * Acts only when fromCode is false. The spinner index is shifted down by one, so selection 2
     * navigates to item 1.
     */
    private void onSpinnerItemSelected(int selectedIndex, String value, boolean fromCode){
        if(!fromCode) {
            navigateToItem(selectedIndex - 1);
        }
    }

    private void onCompletedTestsClick(View v){

        // The drawer buttons use indices 0, 1 and 2 for invitations, completed tests and missed
        // invites.
        navigateToItem(1);
    }

    private void onMissedInvitesClick(View v){
        navigateToItem(2);
    }

    /**
     * Does nothing on a "show_timer" launch, where onCreate has already fixed the app bar state.
     */
    private void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle){
        if (!getIntent().getBooleanExtra("show_timer",false)){
            if (navDestination.getId() == R.id.fragmentTests ||
                    navDestination.getId() == R.id.fragmentTestsMain ||
                    navDestination.getId() == R.id.fragmentCompletedTests) {

                // All three test list screens keep the spinner active; only the tests main screen
                // resets it to its first entry and hides search.
                if (navDestination.getId() == R.id.fragmentTestsMain){
                    binding.appbar.getSpinner().selectItem(0,true);
                    binding.appbar.setSearchBtnEnabled(false);
                } else {
                    binding.appbar.setSearchBtnEnabled(true);
                }
                binding.appbar.setSpinnerEnabled(true);
            } else {
                // Every other screen shows a fixed title in place of the spinner, and the payments
                // screen has a title of its own.
                if (navDestination.getId() == R.id.fragmentPayments){
                    binding.appbar.setTitle(getString(R.string.payment_details));
                } else {
                    binding.appbar.setTitle(getString(R.string.float_window_top));
                }
                binding.appbar.setSearchBtnEnabled(false);
                binding.appbar.setSpinnerEnabled(false);
            }
        }
    }

    private void onMenuButtonClick(View v){
        toggleDrawer();
    }

    @Override
    public void setActiveItem(int position, boolean isFromFragment) {
        binding.appbar.setActiveItemSpinner(position);
    }

    @Override
    public void setFromLogin(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The dialog cannot be cancelled by the user, so it closes only through setLoading(false);
        // calls made before onCreate builds it are ignored.
        if (loadingDialog != null){
            if (isLoading){
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void navigateToItem(int index) {
        presenter.navigateToTests(index);
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    protected MainBinding createBinding(LayoutInflater inflater) {
        return MainBinding.inflate(inflater);
    }

    @Override
    public void onBackPressed() {
        // Back first closes search, then an open dropdown, and only after that falls through to
        // the default handling.
        if (binding.appbar.searchMode){
            binding.appbar.closeSearch();
        } else if (binding.appbar.isDropdownOpened()) {
            binding.appbar.setDropdownOpened(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // False unless the activity was started through LoginActivity's success path.
        fromLogin = getIntent().getBooleanExtra("intent_from_login", false);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setCancelable(false);

        presenter = new TestsMainNavigator(getNavigator());

        // The profile stored by LoginPresenter supplies the drawer header name; when no profile is
        // stored, the header keeps its layout text.
        UserInformation information = KoinJavaComponent.inject(UserInfoAccess.class).getValue().getUserInformation();
        if (information != null){
            binding.navigationContent.headerText.setText(information.getName());
        }

        if (getIntent().getBooleanExtra("show_timer",false)){
            binding.appbar.setCanBackPress(true);
            binding.appbar.setSpinnerEnabled(false);
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // Studies in neither audio nor webcam mode open the information graph, and audio or
            // webcam studies open the preview graph.
            if (!session.test(Study::isAudioMode) && !session.test(Study::isWebcamMode)){
                getNavigator().setGraph(R.navigation.nav_graph_fragment_information);
            } else if (session.test(Study::isAudioMode) || session.test(Study::isWebcamMode)){
                getNavigator().setGraph(R.navigation.nav_graph_fragment_preview);
            }

        } else {
            binding.appbar.setCanBackPress(false);
            binding.appbar.setSpinnerEnabled(true);
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            getNavigator().setGraph(R.navigation.nav_graph_authorized_default);

            // Registered only for the default graph; selections reach onSpinnerItemSelected.
            binding.appbar.setSpinnerItems(R.array.app_bar_tests_spinner,this::onSpinnerItemSelected);

            boolean fromNotification = getIntent().getBooleanExtra("fromNotification",false);
            Study study = (Study) getIntent().getSerializableExtra("testModel");

            // A notification launch with a study stores that study in the session and opens its
            // first screen over the default graph. A screener needs both the flag and a URL;
            // otherwise the audio and webcam modes choose between information and preview.
            if (fromNotification && study != null) {
                binding.appbar.setCanBackPress(false);
                binding.appbar.setSpinnerEnabled(true);
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                session.setRecording(study);
                if (study.isTestScreener() && study.getTestScreenerUrl() != null) {
                    presenter.navigateToScreener(new FragmentScreenerArgs.Builder(study.getTestScreenerUrl(), study.getResultId()).build().toBundle());
                } else if (!study.isAudioMode() && !study.isWebcamMode()){
                    presenter.navigateToInformation();
                } else if (study.isAudioMode() || study.isWebcamMode()) {
                    presenter.navigateToPreview();
                }
            }
        }

        // Added after the graph is set; NavController also calls the listener at once for the
        // current destination.
        getNavigator().addOnDestinationChangedListener(this::onDestinationChanged);

        binding.appbar.binding.btnLeft.setOnClickListener(this::onMenuButtonClick);

        binding.navigationContent.logoutButton.setOnClickListener(this::onLogoutClick);
        binding.navigationContent.contactUsButton.setOnClickListener(this::onSupportClick);
        binding.navigationContent.websiteDashboardButton.setOnClickListener(this::onWebsiteClick);
        binding.navigationContent.startTestWithCodeButton.setOnClickListener(this::onStartTestWithCodeClick);
        binding.navigationContent.paidButton.setOnClickListener(this::onPaidClick);
        binding.navigationContent.testInvitationsButton.setOnClickListener(this::onTestInvitationsClick);
        binding.navigationContent.completedTestsButton.setOnClickListener(this::onCompletedTestsClick);
        binding.navigationContent.missedInvitesButton.setOnClickListener(this::onMissedInvitesClick);

    }

    /**
     * Opens a chooser for an email app addressed to support, with an empty subject and body.
     */
    void sendSupportEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@recorder.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, "Send email"));
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    void openWebsite() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.recorder.example/tester")));
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Clearing the token information logs the user out; the login screen then starts and this
     * activity finishes.
     */
    void logout() {
        KoinJavaComponent.inject(SessionStore.class).getValue().setTokenInformation(null);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * When the app bar is expanded, the menu button acts as back and closes search or the dropdown
     * first; otherwise it opens or closes the drawer.
     */
    void toggleDrawer() {
        if (binding.appbar.isExpanded()) {
            onBackPressed();
            return;
        }
        if (!binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.openDrawer(GravityCompat.START);
        } else {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    void navigateToPayments() {
        presenter.navigateToPayments();
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    void navigateToEnterCode() {
        presenter.navigateToEnterCode();
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

}
