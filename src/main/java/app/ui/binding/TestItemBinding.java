/*
 * Binds the adapter_test layout: a name, cost, date and OS text with their icons, info and reject
 * texts with icons, an agreement text, a checkbox and a start button, thirteen children under a
 * ConstraintLayout root. inflate creates the tree with the given parent and hands it to bind. bind
 * resolves each child by id in a fixed order and builds an instance only when all thirteen are
 * present, so callers can set text, icons and listeners on any field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;

/**
 * ViewBinding for {@code adapter_test.xml}.
 */
public final class TestItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the view that inflate created or that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CheckBox euCheckbox;
    @NonNull
    public final ImageView infoIcon;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ImageView rejectIcon;
    @NonNull
    public final TextView rejectText;
    @NonNull
    public final ImageButton startTestBtn;
    @NonNull
    public final TextView testAgreement;
    @NonNull
    public final TextView testCost;
    @NonNull
    public final TextView testDate;
    @NonNull
    public final ImageView testDateIcon;
    @NonNull
    public final TextView testName;
    @NonNull
    public final TextView testOs;
    @NonNull
    public final ImageView testOsIcon;

    /**
     * Private; the only caller is bind, after all thirteen views have been found.
     */
    private TestItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox euCheckbox,
                            @NonNull ImageView infoIcon, @NonNull TextView infoText,
                            @NonNull ImageView rejectIcon, @NonNull TextView rejectText,
                            @NonNull ImageButton startTestBtn, @NonNull TextView testAgreement,
                            @NonNull TextView testCost, @NonNull TextView testDate,
                            @NonNull ImageView testDateIcon, @NonNull TextView testName,
                            @NonNull TextView testOs, @NonNull ImageView testOsIcon) {
        this.rootView = rootView;
        this.euCheckbox = euCheckbox;
        this.infoIcon = infoIcon;
        this.infoText = infoText;
        this.rejectIcon = rejectIcon;
        this.rejectText = rejectText;
        this.startTestBtn = startTestBtn;
        this.testAgreement = testAgreement;
        this.testCost = testCost;
        this.testDate = testDate;
        this.testDateIcon = testDateIcon;
        this.testName = testName;
        this.testOs = testOs;
        this.testOsIcon = testOsIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed to the inflater even when not attaching, so the root's layout width and
        // height are read against the parent's layout type; with a null parent those root layout
        // parameters are not applied.
        View root = inflater.inflate(R.layout.adapter_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestItemBinding bind(@NonNull View rootView) {
        // Always holds the id being looked up, so the exception below reports the first of the
        // thirteen ids that was not found.
        int id;

        // eu_checkbox is checked first and test_os_icon last; a layout missing several children
        // reports only the earliest one in this order.
        id = R.id.eu_checkbox;
        CheckBox euCheckbox = rootView.findViewById(id);
        if (euCheckbox != null) {
            id = R.id.info_icon;
            ImageView infoIcon = rootView.findViewById(id);
            if (infoIcon != null) {
                id = R.id.info_text;
                TextView infoText = rootView.findViewById(id);
                if (infoText != null) {
                    id = R.id.reject_icon;
                    ImageView rejectIcon = rootView.findViewById(id);
                    if (rejectIcon != null) {
                        id = R.id.reject_text;
                        TextView rejectText = rootView.findViewById(id);
                        if (rejectText != null) {
                            id = R.id.start_test_btn;
                            // A Button or other non-ImageButton view under start_test_btn would
                            // cause a ClassCastException at this assignment instead of the
                            // missing-view exception.
                            ImageButton startTestBtn = rootView.findViewById(id);
                            if (startTestBtn != null) {
                                id = R.id.test_agreement;
                                TextView testAgreement = rootView.findViewById(id);
                                if (testAgreement != null) {
                                    id = R.id.test_cost;
                                    TextView testCost = rootView.findViewById(id);
                                    if (testCost != null) {
                                        id = R.id.test_date;
                                        TextView testDate = rootView.findViewById(id);
                                        if (testDate != null) {
                                            id = R.id.test_date_icon;
                                            ImageView testDateIcon = rootView.findViewById(id);
                                            if (testDateIcon != null) {
                                                id = R.id.test_name;
                                                TextView testName = rootView.findViewById(id);
                                                if (testName != null) {
                                                    id = R.id.test_os;
                                                    TextView testOs = rootView.findViewById(id);
                                                    if (testOs != null) {
                                                        id = R.id.test_os_icon;
                                                        ImageView testOsIcon = rootView.findViewById(id);
                                                        if (testOsIcon != null) {
                                                            // The root view passes no id check of its own; only
                                                            // its class is checked by this cast.
                                                            return new TestItemBinding((ConstraintLayout) rootView,
                                                                    euCheckbox, infoIcon, infoText, rejectIcon,
                                                                    rejectText, startTestBtn, testAgreement,
                                                                    testCost, testDate, testDateIcon, testName,
                                                                    testOs, testOsIcon);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName can itself throw if the id is not known to the root's Resources;
        // otherwise the message names the missing view.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
