package com.ixvovio.recorder.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvovio.recorder.R;

import shared.common.core.data.preferences.RatingPreferences;
import shared.common.core.util.log.Logger;

/**
 * Rating prompt with "later", "never" and stars controls, all wired by
 * GooglePlayDialog_ViewBinding.
 */
public class GooglePlayDialog extends DialogFragment {

    @BindView
    TextView laterBtn;

    @BindView
    TextView neverBtn;

    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; with none set, dismissal is left to the base class alone.
        if (dismissListener != null)
            dismissListener.onDismiss();
    }

    @OnClick
    void onLaterClick() {
        H1();
    }

    @OnClick
    void onNeverClick() {
        ((RatingPreferences) k.a.e.a.c(RatingPreferences.class).getValue()).setShowRatingDialog(false);
        // The opt-out is saved before H1() runs, so the choice persists whatever H1() does.
        H1();
    }

    @OnClick
    void onStarsClick() {
        // Without z() there is no package name to build the store link from.
        if (z() == null) return;
        Intent intent;
        String appName = z().getPackageName();

        // Tries the store app's market: scheme first. If nothing handles it, retries with the web
        // URL. A failure of that second start is not caught.
        try {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appName));

            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Logger.error("GooglePlayDialog Could not open the play store. It will try with another way error: " + anfe);
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appName));

            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_google_play, container, false);
        // Binding needs the inflated view, so it must follow inflate.
        ButterKnife.bind(this, view);
        return view;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
