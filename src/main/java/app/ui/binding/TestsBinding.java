/*
 * Inflates fragment_tests and binds four views found under its root, checked in this order: list,
 * refresh layout, progress bar, empty hint. bind stops at the first lookup that returns null and
 * throws NullPointerException with that view's resource name. Otherwise it casts the root and
 * builds the binding through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;

/**
 * View binding for the test list layout: the list inside its pull-to-refresh layout, the progress
 * bar and the hint shown when the list is empty.
 */
public final class TestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView testsList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView emptyHint;

  private TestsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView testsList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView emptyHint) {
    this.rootView = rootView;
    this.testsList = testsList;
    this.refreshLayout = refreshLayout;
    this.progressBar = progressBar;
    this.emptyHint = emptyHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.fragment_tests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerview_tests;
      // findViewById searches the whole subtree, so the list is found at any depth, such as inside
      // the refresh layout. A view with this id but a different type throws ClassCastException on
      // assignment.
      RecyclerView testsList = rootView.findViewById(id);
      if (testsList == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // This is the last lookup. If only no_tests_hint is missing, id still holds it when the
      // block is left, so the message names that id.
      id = R.id.no_tests_hint;
      TextView emptyHint = rootView.findViewById(id);
      if (emptyHint == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout throws ClassCastException here, even though all four
      // lookups succeeded.
      return new TestsBinding((ConstraintLayout) rootView, testsList, refreshLayout, progressBar,
          emptyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
