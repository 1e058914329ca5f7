/*
 * Turns the include_switch layout into a typed holder of its one SwitchCompat. inflate builds the
 * tree unattached, adds the root to the parent only when attachToParent is true, and passes the
 * root to bind. bind looks up the switch by id switchCompat and wraps it together with the root
 * cast to FrameLayout.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.findingbroker.R;

/**
 * View binding of include_switch, written the way the build's other bindings are (the layout's views by id).
 */
public final class IncludeSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchCompat switchCompat;

  private IncludeSwitchBinding(@NonNull FrameLayout rootView, @NonNull SwitchCompat switchCompat) {
    this.rootView = rootView;
    this.switchCompat = switchCompat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_switch, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }
      return new IncludeSwitchBinding((FrameLayout) rootView, switchCompat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view's resource; when the switch is absent it ends in
    // id/switchCompat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
