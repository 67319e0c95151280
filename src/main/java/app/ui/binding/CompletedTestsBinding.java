/*
 * Binds the completed-tests layout, whose root ConstraintLayout holds a TabLayout and a ViewPager,
 * into one object with a non-null field for each. inflate creates the tree and passes it to bind.
 * bind resolves both children by id and throws, naming the missing view, if either lookup fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvovio.recorder.R;

/**
 * ViewBinding for {@code fragment_completed_tests.xml}.
 */
public final class CompletedTestsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewpager;

    private CompletedTestsBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
                                  @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompletedTestsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is always false here. Any attaching happens after inflation, so the
        // inflated root, not parent, is what gets bound and returned through getRoot.
        View root = inflater.inflate(R.layout.fragment_completed_tests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompletedTestsBinding bind(@NonNull View rootView) {
        int id;

        // The tab layout is looked up first, so if both children are missing the exception names
        // tab_layout, not viewpager.
        id = R.id.tab_layout;
        TabLayout tabLayout = rootView.findViewById(id);
        if (tabLayout != null) {
            id = R.id.viewpager;
            ViewPager viewpager = rootView.findViewById(id);
            if (viewpager != null) {
                return new CompletedTestsBinding((ConstraintLayout) rootView, tabLayout, viewpager);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
