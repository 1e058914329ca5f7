/*
 * Binds a fragment layout whose ConstraintLayout root contains one NestedScrollWebView. inflate
 * creates the layout without attaching it, adds it to a parent on request, and passes the root to
 * bind. bind finds the web view by id and throws if it is absent, so a binding always holds a
 * non-null web view.
 */
package com.privovio.publicfeature.feature.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.feature.common.R;
import com.privovio.publicfeature.ui.foundation.component.webview.NestedScrollWebView;

public final class PublicFeatureFeatureCommonFragmentCmoneyWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollWebView publicFeatureFeatureCommonWebView;

  private PublicFeatureFeatureCommonFragmentCmoneyWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollWebView publicFeatureFeatureCommonWebView) {
    this.rootView = rootView;
    this.publicFeatureFeatureCommonWebView = publicFeatureFeatureCommonWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicFeatureFeatureCommonFragmentCmoneyWebviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicFeatureFeatureCommonFragmentCmoneyWebviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.public_feature_feature_common_fragment_cmoney_webview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicFeatureFeatureCommonFragmentCmoneyWebviewBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, a break here always means the web view id was not found.
    missingId: {
      id = R.id.public_feature_feature_common_webView;
      NestedScrollWebView publicFeatureFeatureCommonWebView = ViewBindings.findChildViewById(rootView, id);
      if (publicFeatureFeatureCommonWebView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout.
      return new PublicFeatureFeatureCommonFragmentCmoneyWebviewBinding((ConstraintLayout) rootView,
          publicFeatureFeatureCommonWebView);
    }
    // getResourceName expands the numeric id into its package:type/entry form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
