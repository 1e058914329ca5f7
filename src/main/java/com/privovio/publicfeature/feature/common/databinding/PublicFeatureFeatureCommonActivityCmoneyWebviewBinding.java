/*
 * Gives typed access to the views of a web view activity layout whose ConstraintLayout root holds
 * three ComposeViews and a FragmentContainerView. The inflate overloads create the layout
 * detached, attach it to a parent only on request, then pass the layout root to bind, which also
 * works on an already inflated view. bind fetches the children by id in one fixed order and throws
 * on the first one it cannot find, so a constructed binding never holds a null view.
 */
package com.privovio.publicfeature.feature.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.feature.common.R;

public final class PublicFeatureFeatureCommonActivityCmoneyWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView cmoneyWebBottomSheetComposeView;

  @NonNull
  public final ComposeView cmoneyWebCtaComposeView;

  @NonNull
  public final FragmentContainerView cmoneyWebRootFragmentContainerView;

  @NonNull
  public final ComposeView cmoneyWebToolbarComposeView;

  /**
   * Only bind calls this, after each view has been found.
   */
  private PublicFeatureFeatureCommonActivityCmoneyWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView cmoneyWebBottomSheetComposeView,
      @NonNull ComposeView cmoneyWebCtaComposeView,
      @NonNull FragmentContainerView cmoneyWebRootFragmentContainerView,
      @NonNull ComposeView cmoneyWebToolbarComposeView) {
    this.rootView = rootView;
    this.cmoneyWebBottomSheetComposeView = cmoneyWebBottomSheetComposeView;
    this.cmoneyWebCtaComposeView = cmoneyWebCtaComposeView;
    this.cmoneyWebRootFragmentContainerView = cmoneyWebRootFragmentContainerView;
    this.cmoneyWebToolbarComposeView = cmoneyWebToolbarComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicFeatureFeatureCommonActivityCmoneyWebviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicFeatureFeatureCommonActivityCmoneyWebviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; any attaching is done
    // explicitly below instead.
    View root = inflater.inflate(R.layout.public_feature_feature_common_activity_cmoney_webview, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicFeatureFeatureCommonActivityCmoneyWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order matters only for error reporting: if both the bottom sheet and toolbar views
      // are missing, the message names the bottom sheet id, because it is checked first.
      id = R.id.cmoney_web_bottom_sheet_composeView;
      ComposeView cmoneyWebBottomSheetComposeView = ViewBindings.findChildViewById(rootView, id);
      if (cmoneyWebBottomSheetComposeView == null) {
        break missingId;
      }

      id = R.id.cmoney_web_cta_composeView;
      ComposeView cmoneyWebCtaComposeView = ViewBindings.findChildViewById(rootView, id);
      if (cmoneyWebCtaComposeView == null) {
        break missingId;
      }

      id = R.id.cmoney_web_root_fragmentContainerView;
      FragmentContainerView cmoneyWebRootFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cmoneyWebRootFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.cmoney_web_toolbar_composeView;
      ComposeView cmoneyWebToolbarComposeView = ViewBindings.findChildViewById(rootView, id);
      if (cmoneyWebToolbarComposeView == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the supplied root is not a ConstraintLayout.
      return new PublicFeatureFeatureCommonActivityCmoneyWebviewBinding((ConstraintLayout) rootView,
          cmoneyWebBottomSheetComposeView, cmoneyWebCtaComposeView,
          cmoneyWebRootFragmentContainerView, cmoneyWebToolbarComposeView);
    }
    // Only a break lands here; id then holds the id of the view that was not found, and the
    // exception message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
