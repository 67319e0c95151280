package com.ixvovio.recorder.view.appbar;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.recording.AppLiveData;
import app.display.DisplayUnits;
import app.ui.binding.AppBarBinding;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.MySpinner;
import org.koin.java.KoinJavaComponent;

/**
 * Toolbar view with a left button, a title/spinner slot, a search button and an options button.
 * Clicks on the left and options buttons go to the AppBarListener, which may be null.
 */
public class AppBar extends FrameLayout {
    // Listener instances
    private AppBarListener appBarListener;

    // Control variables
    private boolean canBackPress = false;
    /**
     * True while the search input holds at least one character. It decides whether the search
     * button clears the text or toggles search mode.
     */
    public boolean hasSearchText = false;
    /**
     * Changes only when the search fade ends, not when it starts.
     */
    public boolean searchMode = false;
    /**
     * Target state of the last spinner swap. It is set before the animation runs, so a repeat call
     * with the same value returns early even mid-animation.
     */
    private boolean spinnerEnabled = false;

    // Reusable instances
    private AnimatorSet toggleAnimator;

    // UI components
    public AppBarBinding binding;


    public AppBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Setup binding
        binding = AppBarBinding.inflate(LayoutInflater.from(context), this, true);

        setBackgroundColor(ContextCompat.getColor(context, R.color.appbar_color));
        setElevation(KoinJavaComponent.inject(DisplayUnits.class).getValue().integerResourceToPx(R.integer.appbar_elevation));

        // Hide search button
        binding.btnSearch.setVisibility(View.GONE);

        // Hide support spinner
        binding.spinner.setVisibility(View.GONE);

        // Show title textview
        binding.titleText.setVisibility(View.VISIBLE);
        // The title starts visible and the spinner hidden, which matches spinnerEnabled starting
        // false.
        setTitle( getResources().getString(R.string.float_window_top) );

        // Set right button listener
        binding.btnOptions.setOnClickListener((v) -> {
            handleRightClick(v);
        });

        // Set left button listener
        binding.btnLeft.setOnClickListener((v) -> {
            handleLeftClick(v);
        });

        // Text change listener
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The flag and the icon use the same emptiness check, so the clear icon shows
                // exactly when a click would clear the text.
                hasSearchText = s.length() > 0;
                binding.btnSearch.setImageResource( s.length() > 0 ? R.drawable.ic_clear : R.drawable.ic_search );
                // Every edit is forwarded, including a clear, which sends "".
                AppLiveData.searchText.postValue( s.toString() );
            }
        });

        // Set search button listener
        findViewById(R.id.btn_search).setOnClickListener((v) -> {
            handleSearchClick(v);
        });
    }

    private void handleRightClick(View v) {
        if (appBarListener != null)
            appBarListener.onRightClick();
    }

    private void handleLeftClick(View v) {
        if (appBarListener != null)
            appBarListener.onLeftClick();
    }

    private void handleSearchClick(View v) {
        // With text present, a click only clears it and stays in search mode. The clear fires
        // afterTextChanged, which resets hasSearchText and the icon.
        if (!hasSearchText) animateSearchIcon(!searchMode);
        else binding.searchInput.setText(""); // Clear search input
    }

    /**
     * Clears the text but does not leave search mode. The text watcher still updates the icon and
     * forwards "".
     */
    public void clearSearch() {
        binding.searchInput.setText("");
    }

    /**
     * Leaves search mode and clears its text.
     */
    public void closeSearch() {
        clearSearch();
        animateSearchIcon(false);
    }

    public boolean isDropdownOpened() { return binding.spinner.isPopupShowing(); }

    public void setDropdownOpened(boolean opened) {
        if (opened) binding.spinner.showPopup();
        else binding.spinner.dismissPopup();
    }

    /**
     * True while search or the spinner's list is open.
     */
    public boolean isExpanded() { return searchMode || isDropdownOpened(); }

    public void setLeftBtnVisible(boolean visible) {
        binding.btnLeft.setVisibility( visible ? View.VISIBLE : View.GONE );
    }

    public void setRightBtnVisible(boolean visible) {
        binding.btnOptions.setVisibility( visible ? View.VISIBLE : View.GONE );
    }

    /**
     * Fades the search layout in (search true) or out over 200 ms. Alpha always starts from a
     * fixed 0 or 1, not the current value. The button is unclickable during the fade so a second
     * run cannot overlap.
     */
    public void animateSearchIcon(boolean search) {
        // Setup animation
        AnimatorSet animSet = new AnimatorSet();

        binding.btnSearch.setColorFilter( ContextCompat.getColor(getContext(), search ? R.color.app_gray : R.color.app_white) );

        // Fade search layout
        animSet.playTogether(
            ObjectAnimator.ofFloat(binding.searchLayout, View.ALPHA, search ? 0f : 1f, search ? 1f : 0f)
        );

        // Set animation
        animSet.setDuration(200);
        animSet.setInterpolator(new LinearInterpolator());

        // Set animation listener
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Show search layout while animating
                binding.searchLayout.setVisibility(View.VISIBLE);

                binding.btnSearch.setClickable(false); // avoid clicking several times
            }

            // The layout is hidden only when leaving search mode. Entering leaves it VISIBLE at
            // alpha 1.
            @Override
            public void onAnimationEnd(Animator animator) {
                // Toggle search state
                if (!(searchMode = search)) binding.searchLayout.setVisibility(View.GONE);

                binding.btnSearch.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });

        // Start animation
        animSet.start();
    }

    /**
     * Cross-fades and slides between the title and the spinner over 275 ms. The incoming view ends
     * at alpha 1 and translationX 0, the outgoing one at alpha 0 and translationX 100. Each
     * animator starts from the view's current values, so a reversal mid-run continues from where
     * the cancelled run stopped.
     */
    public void animateSpinnerSwap(boolean enabled) {
        // If current state is equal to the required state, skip
        if (spinnerEnabled == enabled) return;

        // Set spinner enabled
        spinnerEnabled = enabled;

        // If animation is running, cancel it.
        if (toggleAnimator != null && toggleAnimator.isRunning()) toggleAnimator.cancel();

        // Setup animation
        toggleAnimator = new AnimatorSet();

        // Animate status
        ObjectAnimator spinnerFadeIn = ObjectAnimator.ofFloat(enabled ? binding.spinner : binding.titleText, View.ALPHA, enabled ? binding.spinner.getAlpha() : binding.titleText.getAlpha(), 1f);
        // These names fit enabling only. When disabling, "spinnerFadeIn" fades the title in and
        // "titleFadeOut" fades the spinner out.
        ObjectAnimator titleFadeOut = ObjectAnimator.ofFloat(!enabled ? binding.spinner : binding.titleText, View.ALPHA, !enabled ? binding.spinner.getAlpha() : binding.titleText.getAlpha(), 0f);

        ObjectAnimator titleSlideIn = ObjectAnimator.ofFloat(!enabled ? binding.titleText : binding.spinner, View.TRANSLATION_X, !enabled ? binding.titleText.getTranslationX() : binding.spinner.getTranslationX(), 0f);
        ObjectAnimator spinnerSlideOut = ObjectAnimator.ofFloat(enabled ? binding.titleText : binding.spinner, View.TRANSLATION_X, enabled ? binding.titleText.getTranslationX() : binding.spinner.getTranslationX(), 100f);


        // Set animation
        toggleAnimator.setDuration(275);
        toggleAnimator.setInterpolator(new LinearInterpolator());
        toggleAnimator.playTogether(spinnerFadeIn, titleFadeOut, titleSlideIn, spinnerSlideOut);

        // Set animation listener
        toggleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Both views must be visible while they cross-fade.
                binding.spinner.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Afterwards only the target view stays visible. A cancel also reaches
                // onAnimationEnd with the old run's value, and the next run's start makes both
                // views visible again.
                binding.spinner.setVisibility(enabled ? View.VISIBLE : View.GONE);
                binding.titleText.setVisibility(enabled ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });

        // Start animation
        toggleAnimator.start();
    }


    // Getters
    public boolean isCanBackPress() { return this.canBackPress; }
    public MySpinner getSpinner() { return binding.spinner; }


    // Setters

    public void setSpinnerItems(int resId, MySpinner.OnItemSelectedListener listener) {
        binding.spinner.setArrayResource( resId );
        binding.spinner.setOnItemSelectedListener(listener);
    }

    public void setActiveItemSpinner(int index) {
        // The spinner position is offset by one from the caller's index, e.g. index 0 selects item
        // 1.
        binding.spinner.selectItem( index + 1, true);
    }

    public void setAppBarListener(AppBarListener listener) { this.appBarListener = listener; }
    /**
     * Only swaps the left icon between back and menu. Clicks still reach onLeftClick either way.
     */
    public void setCanBackPress(boolean state) { canBackPress = state; setLeftBtnIcon( canBackPress ? R.drawable.ic_back : R.drawable.ic_menu ); }

    public void setLeftBtnIcon(int id) { binding.btnLeft.setImageResource(id); }
    public void setRightBtnIcon(int id) { binding.btnOptions.setImageResource(id); }

    /**
     * Changes visibility only. Search mode and text are left as they are.
     */
    public void setSearchBtnEnabled(boolean enabled) { binding.btnSearch.setVisibility( enabled ? View.VISIBLE : View.GONE ); }
    /**
     * Animated rather than immediate. A call matching the current state does nothing.
     */
    public void setSpinnerEnabled(boolean enabled) { animateSpinnerSwap(enabled); }

    public void setTitle(String value) { binding.titleText.setText(value); }
}
