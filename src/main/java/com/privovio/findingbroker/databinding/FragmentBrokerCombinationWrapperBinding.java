/*
 * Wraps the fragment_broker_combination_wrapper layout in typed references to its root
 * ConstraintLayout and five descendant views. A caller either inflates, which builds the view tree
 * and passes it straight to bind, or calls bind on a tree it already has. bind looks up each view
 * by id and builds the object only when all five are found, so no public field is ever null. If a
 * view is absent, it throws a NullPointerException naming the first missing id, checked in this
 * order: divider, edit image, statistical period frame, tab layout, view pager.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.findingbroker.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentBrokerCombinationWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final FrameLayout statisticalPeriodFrameLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so bind is the only way to get an instance; it stores the views unchecked and relies
   * on bind having already rejected nulls.
   */
  private FragmentBrokerCombinationWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerView, @NonNull ImageView editImageView,
      @NonNull FrameLayout statisticalPeriodFrameLayout, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.editImageView = editImageView;
    this.statisticalPeriodFrameLayout = statisticalPeriodFrameLayout;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrokerCombinationWrapperBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrokerCombinationWrapperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and a given parent only supplies layout parameters; attaching
    // is done separately below, so parent must be non-null whenever attachToParent is true or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_broker_combination_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrokerCombinationWrapperBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.edit_imageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.statistical_period_frameLayout;
      FrameLayout statisticalPeriodFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (statisticalPeriodFrameLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout fails with a ClassCastException rather than the missing-view error.
      return new FragmentBrokerCombinationWrapperBinding((ConstraintLayout) rootView, dividerView,
          editImageView, statisticalPeriodFrameLayout, tabLayout, viewPager2);
    }
    // Turns the id into its full resource name, so the message reads like "Missing required view
    // with ID: com.privovio.findingbroker:id/tabLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
