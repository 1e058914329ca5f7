/*
 * Wraps the views of the activity_custom_recommend layout in one object, so callers reach them as
 * typed fields instead of looking each one up. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds six required children in a fixed order and either returns a fully
 * filled binding or throws, naming the first id it could not find. The fields are final and set
 * once, so a binding stays tied to one tree.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.findingbroker.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityCustomRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addToCustomGroupMaterialButton;

  @NonNull
  public final ConstraintLayout bgConstraintLayout;

  @NonNull
  public final MaterialButton cancelMaterialButton;

  @NonNull
  public final Guideline profitPricingRightXGuideline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only from bind after every lookup has succeeded, so none of the public fields can be
   * null.
   */
  private ActivityCustomRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addToCustomGroupMaterialButton,
      @NonNull ConstraintLayout bgConstraintLayout,
      @NonNull MaterialButton cancelMaterialButton,
      @NonNull Guideline profitPricingRightXGuideline, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addToCustomGroupMaterialButton = addToCustomGroupMaterialButton;
    this.bgConstraintLayout = bgConstraintLayout;
    this.cancelMaterialButton = cancelMaterialButton;
    this.profitPricingRightXGuideline = profitPricingRightXGuideline;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build params from, and
    // the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns the layout root itself
    // instead of the parent, while the parent still supplies the root's layout params. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_custom_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomRecommendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each step stores the id in the outer variable before its lookup, so a break leaves id
      // naming the missing view. For example, if both cancel_materialButton and recyclerView are
      // absent, only cancel_materialButton is reported, because it is checked first.
      id = R.id.add_to_custom_group_materialButton;
      MaterialButton addToCustomGroupMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCustomGroupMaterialButton == null) {
        break missingId;
      }

      id = R.id.bg_constraintLayout;
      ConstraintLayout bgConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cancel_materialButton;
      MaterialButton cancelMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelMaterialButton == null) {
        break missingId;
      }

      id = R.id.profit_pricing_right_x_guideline;
      Guideline profitPricingRightXGuideline = ViewBindings.findChildViewById(rootView, id);
      if (profitPricingRightXGuideline == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other root
      // type fails here with a ClassCastException.
      return new ActivityCustomRecommendBinding((ConstraintLayout) rootView,
          addToCustomGroupMaterialButton, bgConstraintLayout, cancelMaterialButton,
          profitPricingRightXGuideline, recyclerView, titleTextView);
    }
    // Reached only through a break, and turns the numeric id into its full resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
