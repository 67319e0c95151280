/*
 * Binds the activity_splash layout: a loader view, a logo and a text view under a ConstraintLayout
 * root. inflate creates the tree and passes its root to bind. bind checks loader, logo and
 * text_loading_app in that order. It returns a holder for all three, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.LoaderView;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoaderView loader;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView textLoadingApp;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull LoaderView loader,
      @NonNull ImageView logo, @NonNull TextView textLoadingApp) {
    this.rootView = rootView;
    this.loader = loader;
    this.logo = logo;
    this.textLoadingApp = textLoadingApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater uses parent only for layout parameters; addView does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loader;
      // The result is cast to LoaderView; a view with id loader of another type throws
      // ClassCastException on this line.
      LoaderView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.text_loading_app;
      TextView textLoadingApp = rootView.findViewById(id);
      if (textLoadingApp == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast, even though all three
      // children were found.
      return new SplashBinding((ConstraintLayout) rootView, loader, logo, textLoadingApp);
    }
    // id was set just before the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
