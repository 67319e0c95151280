/*
 * Shows a rating prompt whose three controls either close it, close it after saving a preference
 * that turns the prompt off, or open the app's store page. onCreateView inflates the layout
 * through GooglePlayDialogBinding and sends each control's click to the matching handler.
 * Dismissals reach onDismiss, which forwards them to the optional DismissListener so the host can
 * react.
 */
package com.ixvovio.recorder.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.logging.Logger;
import app.settings.GooglePlayDialogPreference;
import app.ui.binding.GooglePlayDialogBinding;

import org.koin.java.KoinJavaComponent;

/**
 * Rating prompt with "later", "never" and stars controls, wired through GooglePlayDialogBinding.
 */
public class GooglePlayDialog extends DialogFragment {

    /**
     * Optional callback that stays null until setDismissListener is called; while it is null,
     * dismissal notifies no one.
     */
    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass call runs first, so the fragment's own dismissal handling completes
        // before the host's listener is told.
        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismiss();
    }

    void onLaterClick() {
        dismiss();
    }

    void onNeverClick() {
        // The preference holder is looked up through Koin on each click instead of being kept in a
        // field.
        KoinJavaComponent.inject(GooglePlayDialogPreference.class).getValue().setShowGooglePlayDialog(false);
        // The opt-out is saved before dismiss() runs, so the choice persists whatever dismiss() does.
        dismiss();
    }

    void onStarsClick() {
        // Without a context there is no package name to build the store link from.
        if (getContext() == null) return;
        Intent intent;
        // The package name serves as the listing id in both store links below.
        String appName = getContext().getPackageName();

        try {
            // The market: scheme is tried first; if no installed app handles it, startActivity
            // throws ActivityNotFoundException and the web link is used instead.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appName));

            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            KoinJavaComponent.inject(Logger.class).getValue().error("GooglePlayDialog Could not open the play store. It will try with another way error: " + anfe);
            // This second startActivity is not inside a try, so if nothing handles the https link
            // either, the exception leaves onStarsClick.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appName));

            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned root itself.
        GooglePlayDialogBinding binding = GooglePlayDialogBinding.inflate(inflater, container, false);
        binding.btnLater.setOnClickListener(v -> onLaterClick());
        binding.btnNever.setOnClickListener(v -> onNeverClick());
        binding.layoutStars.setOnClickListener(v -> onStarsClick());
        return binding.getRoot();
    }

    /**
     * Implemented by the host to learn when the dialog closes, whichever control or outside action
     * closed it.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
