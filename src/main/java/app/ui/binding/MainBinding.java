/*
 * Wraps the inflated activity_main layout so its views can be reached through typed final fields
 * instead of repeated lookups. Both inflate methods end in bind, and bind also accepts a root that
 * was inflated elsewhere. bind looks up each required child by id and stops at the first one that
 * is absent, throwing with that id's resource name. Otherwise it builds the binding once, and none
 * of its fields change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.appbar.AppBar;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBar appbar;

  /**
   * This is the same object as rootView, not a separate child: bind casts the root instead of
   * looking it up by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * Nested binding that ScrollMenuBinding.bind builds over the child view whose id is
   * navigationContent.
   */
  @NonNull
  public final ScrollMenuBinding navigationContent;

  private MainBinding(@NonNull DrawerLayout rootView, @NonNull AppBar appbar,
      @NonNull DrawerLayout drawerLayout, @NonNull FragmentContainerView navHostFragment,
      @NonNull ScrollMenuBinding navigationContent) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.drawerLayout = drawerLayout;
    this.navHostFragment = navHostFragment;
    this.navigationContent = navigationContent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has nothing to build root layout parameters from; whoever
    // later adds the root to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while forcing false lets the inflater read the parent's layout parameters
    // without attaching the view; the explicit addView below does the attach. When attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBar appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after appbar has already been
      // found, rather than the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.navigationContent;
      View navigationContent = rootView.findViewById(id);
      if (navigationContent == null) {
        break missingId;
      }
      ScrollMenuBinding binding_navigationContent = ScrollMenuBinding.bind(navigationContent);

      return new MainBinding((DrawerLayout) rootView, appbar, drawerLayout, navHostFragment,
          binding_navigationContent);
    }
    // id still holds the failing lookup, because each break comes right after its assignment;
    // getResourceName turns that number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
