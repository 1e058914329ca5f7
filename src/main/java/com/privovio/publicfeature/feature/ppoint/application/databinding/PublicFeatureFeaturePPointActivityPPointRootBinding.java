/*
 * Wraps the root of the public_feature_feature_p_point_activity_p_point_root layout and eleven
 * required child views: a toolbar container with back controls, text and icon views, a TabLayout
 * with a divider, and a FragmentContainerView. The two inflate overloads load the layout and pass
 * its root to bind. bind searches under that root for each id in a fixed order and stops at the
 * first one that is missing. When all are found it builds the holder. Otherwise it throws a
 * NullPointerException that names the missing id. The fields are public and final, so after bind
 * returns they can be used without null checks.
 */
package com.privovio.publicfeature.feature.ppoint.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.feature.ppoint.application.R;
import com.google.android.material.tabs.TabLayout;

public final class PublicFeatureFeaturePPointActivityPPointRootBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it holds the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final View backView;

  @NonNull
  public final AppCompatTextView introductionOfPPointTextView;

  @NonNull
  public final View introductionOfPPointView;

  @NonNull
  public final ImageView pPointIconImageView;

  @NonNull
  public final TextView pPointTextView;

  @NonNull
  public final FragmentContainerView rootFragmentContainerView;

  @NonNull
  public final ConstraintLayout rootPPointContainerConstraintLayout;

  @NonNull
  public final View rootTabBottomDividerView;

  @NonNull
  public final TabLayout rootTabLayout;

  @NonNull
  public final ConstraintLayout rootToolbarContainerConstraintLayout;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every one of the
   * eleven parameters.
   */
  private PublicFeatureFeaturePPointActivityPPointRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull View backView,
      @NonNull AppCompatTextView introductionOfPPointTextView,
      @NonNull View introductionOfPPointView, @NonNull ImageView pPointIconImageView,
      @NonNull TextView pPointTextView, @NonNull FragmentContainerView rootFragmentContainerView,
      @NonNull ConstraintLayout rootPPointContainerConstraintLayout,
      @NonNull View rootTabBottomDividerView, @NonNull TabLayout rootTabLayout,
      @NonNull ConstraintLayout rootToolbarContainerConstraintLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.backView = backView;
    this.introductionOfPPointTextView = introductionOfPPointTextView;
    this.introductionOfPPointView = introductionOfPPointView;
    this.pPointIconImageView = pPointIconImageView;
    this.pPointTextView = pPointTextView;
    this.rootFragmentContainerView = rootFragmentContainerView;
    this.rootPPointContainerConstraintLayout = rootPPointContainerConstraintLayout;
    this.rootTabBottomDividerView = rootTabBottomDividerView;
    this.rootTabLayout = rootTabLayout;
    this.rootToolbarContainerConstraintLayout = rootToolbarContainerConstraintLayout;
  }

  /**
   * The ConstraintLayout return type narrows ViewBinding's View, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicFeatureFeaturePPointActivityPPointRootBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false gives a root with no parent layout params that is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicFeatureFeaturePPointActivityPPointRootBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given: the parent still supplies layout params, but
    // inflate returns the layout root and not the parent. The bind call below needs that root.
    View root = inflater.inflate(R.layout.public_feature_feature_p_point_activity_p_point_root, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicFeatureFeaturePPointActivityPPointRootBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // If several views are missing, only the first in this order is reported. For example, if
      // root_tab_bottom_divider_view is absent, the first eight lookups succeed, id is left
      // holding that ninth id, and root_tabLayout and root_toolbar_container_constraintLayout are
      // never checked.
      id = R.id.back_imageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.back_view;
      View backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.introduction_of_p_point_textView;
      // findChildViewById is generic, so a view of another class under this id causes a
      // ClassCastException at this assignment and does not produce null.
      AppCompatTextView introductionOfPPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (introductionOfPPointTextView == null) {
        break missingId;
      }

      id = R.id.introduction_of_p_point_View;
      View introductionOfPPointView = ViewBindings.findChildViewById(rootView, id);
      if (introductionOfPPointView == null) {
        break missingId;
      }

      id = R.id.p_point_icon_imageView;
      ImageView pPointIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (pPointIconImageView == null) {
        break missingId;
      }

      id = R.id.p_point_textView;
      TextView pPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pPointTextView == null) {
        break missingId;
      }

      id = R.id.root_fragmentContainerView;
      FragmentContainerView rootFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (rootFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.root_p_point_container_constraintLayout;
      ConstraintLayout rootPPointContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootPPointContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.root_tab_bottom_divider_view;
      View rootTabBottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (rootTabBottomDividerView == null) {
        break missingId;
      }

      id = R.id.root_tabLayout;
      // TabLayout comes from the Material Components library, so the layout must declare that
      // class under root_tabLayout or the assignment fails with a cast error.
      TabLayout rootTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootTabLayout == null) {
        break missingId;
      }

      id = R.id.root_toolbar_container_constraintLayout;
      ConstraintLayout rootToolbarContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootToolbarContainerConstraintLayout == null) {
        break missingId;
      }

      // Runs only after all eleven lookups returned non-null; the cast of rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new PublicFeatureFeaturePPointActivityPPointRootBinding((ConstraintLayout) rootView,
          backImageView, backView, introductionOfPPointTextView, introductionOfPPointView,
          pPointIconImageView, pPointTextView, rootFragmentContainerView,
          rootPPointContainerConstraintLayout, rootTabBottomDividerView, rootTabLayout,
          rootToolbarContainerConstraintLayout);
    }
    // id is the last one assigned before the break. getResourceName expands it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
