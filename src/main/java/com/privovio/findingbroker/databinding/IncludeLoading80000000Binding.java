/*
 * Turns the include_loading_80000000 layout into a typed holder. inflate builds the tree
 * unattached, adds it to the parent only when asked, then calls bind. bind requires one
 * ProgressBar with id progressBar under the root and pairs it with the root cast to FrameLayout; a
 * missing bar ends in a NullPointerException naming the id.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.findingbroker.R;

/**
 * View binding of include_loading_80000000, written the way the build's other bindings are (the layout's views by id).
 */
public final class IncludeLoading80000000Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private IncludeLoading80000000Binding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoading80000000Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoading80000000Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_loading_80000000, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoading80000000Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // A root other than a FrameLayout throws ClassCastException at this cast.
      return new IncludeLoading80000000Binding((FrameLayout) rootView, progressBar);
    }
    // Reached only through the break above, when id still holds R.id.progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
