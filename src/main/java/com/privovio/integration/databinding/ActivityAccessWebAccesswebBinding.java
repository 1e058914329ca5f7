/*
 * Gives typed access to the activity_access_web_accessweb layout. inflate builds the view tree and
 * passes its root to bind, which finds the toolbar, center title text and fragment container by id
 * and constructs the binding only once all three are present; getRoot returns the root
 * LinearLayout.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of activity_access_web_accessweb. bind throws rather than return a binding with a missing view.
 */
public final class ActivityAccessWebAccesswebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar accessTokenWebActivityToolbar;

  @NonNull
  public final TextView accessTokenCenterTitleTextView;

  @NonNull
  public final FrameLayout accessTokenActivityFragmentContainer;

  private ActivityAccessWebAccesswebBinding(@NonNull LinearLayout rootView, @NonNull Toolbar accessTokenWebActivityToolbar, @NonNull TextView accessTokenCenterTitleTextView, @NonNull FrameLayout accessTokenActivityFragmentContainer) {
    this.rootView = rootView;
    this.accessTokenWebActivityToolbar = accessTokenWebActivityToolbar;
    this.accessTokenCenterTitleTextView = accessTokenCenterTitleTextView;
    this.accessTokenActivityFragmentContainer = accessTokenActivityFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessWebAccesswebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessWebAccesswebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind always receives the layout's own root, then adds it by
    // hand; attachToParent set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_access_web_accessweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessWebAccesswebBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view; the
    // lookups stop at that first miss.
    missingId: {
      id = R.id.accessTokenWebActivityToolbar;
      Toolbar accessTokenWebActivityToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accessTokenWebActivityToolbar == null) {
        break missingId;
      }

      id = R.id.accessTokenCenterTitleTextView;
      TextView accessTokenCenterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (accessTokenCenterTitleTextView == null) {
        break missingId;
      }

      // The resource id accessToken_activity_fragment_container backs the field
      // accessTokenActivityFragmentContainer.
      id = R.id.accessToken_activity_fragment_container;
      FrameLayout accessTokenActivityFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessTokenActivityFragmentContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException here.
      return new ActivityAccessWebAccesswebBinding((LinearLayout) rootView, accessTokenWebActivityToolbar, accessTokenCenterTitleTextView, accessTokenActivityFragmentContainer);
    }
    // Converts the numeric id to its full resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
