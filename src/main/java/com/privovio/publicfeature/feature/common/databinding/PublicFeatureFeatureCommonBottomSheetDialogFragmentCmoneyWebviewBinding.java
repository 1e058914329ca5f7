/*
 * Maps a bottom sheet dialog fragment layout onto typed fields: a LinearLayout root holding a
 * close ImageView, a FragmentContainerView, a ConstraintLayout toolbar container, a title TextView
 * and a plain divider View. inflate builds the layout detached, adds it to a parent when asked,
 * then calls bind on the layout root; bind may also be given a view inflated elsewhere. bind
 * resolves all five children by id in declaration order and throws on the first one missing, so
 * every field of a built binding is non-null.
 */
package com.privovio.publicfeature.feature.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.feature.common.R;

public final class PublicFeatureFeatureCommonBottomSheetDialogFragmentCmoneyWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final FragmentContainerView cmoneyWebRootFragmentContainerView;

  /**
   * The generic lookup in bind returns this view as a ConstraintLayout without an explicit check,
   * so a different view class under this id fails at the assignment with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout cmoneyWebToolbarContainerConstraintLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed only as View, so any view class under this id satisfies the binding.
   */
  @NonNull
  public final View toolbarDividerView;

  /**
   * Private; instances come only from bind once each view is found.
   */
  private PublicFeatureFeatureCommonBottomSheetDialogFragmentCmoneyWebviewBinding(
      @NonNull LinearLayout rootView, @NonNull ImageView closeImageView,
      @NonNull FragmentContainerView cmoneyWebRootFragmentContainerView,
      @NonNull ConstraintLayout cmoneyWebToolbarContainerConstraintLayout,
      @NonNull TextView titleTextView, @NonNull View toolbarDividerView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.cmoneyWebRootFragmentContainerView = cmoneyWebRootFragmentContainerView;
    this.cmoneyWebToolbarContainerConstraintLayout = cmoneyWebToolbarContainerConstraintLayout;
    this.titleTextView = titleTextView;
    this.toolbarDividerView = toolbarDividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicFeatureFeatureCommonBottomSheetDialogFragmentCmoneyWebviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, returning a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicFeatureFeatureCommonBottomSheetDialogFragmentCmoneyWebviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than the parent, while the
    // parent is still used to generate the root's layout params.
    View root = inflater.inflate(R.layout.public_feature_feature_common_bottom_sheet_dialog_fragment_cmoney_webview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicFeatureFeatureCommonBottomSheetDialogFragmentCmoneyWebviewBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first failing lookup wins: with both the close image and the title missing, the
      // exception reports the close image id.
      id = R.id.close_imageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.cmoney_web_root_fragmentContainerView;
      FragmentContainerView cmoneyWebRootFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (cmoneyWebRootFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.cmoney_web_toolbar_container_constraintLayout;
      ConstraintLayout cmoneyWebToolbarContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (cmoneyWebToolbarContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar_divider_view;
      View toolbarDividerView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDividerView == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws a ClassCastException.
      return new PublicFeatureFeatureCommonBottomSheetDialogFragmentCmoneyWebviewBinding((LinearLayout) rootView,
          closeImageView, cmoneyWebRootFragmentContainerView, cmoneyWebToolbarContainerConstraintLayout,
          titleTextView, toolbarDividerView);
    }
    // Entered only by a break. id still holds the missing view's id, which getResourceName expands
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
