/*
 * Binds the fragment_monitor layout to a ConstraintLayout root and ten required descendants, held
 * in public final fields. One of them, loading_include, is stored as a nested
 * IncludeLoadingBinding rather than as a view. inflate creates the tree unattached, adds it to the
 * parent if asked, then delegates to bind. bind checks the ids one by one in field order and
 * constructs the object only if none is missing; otherwise it throws a NullPointerException naming
 * the first absent id. The field set matches FragmentMonitorSettingBinding, but the views come
 * from a different layout resource.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class FragmentMonitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addMaterialBtn;

  @NonNull
  public final TextView conditionTextView;

  @NonNull
  public final TextView deletedTextView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  /**
   * Holds the nested binding built from the view with id loading_include, not that view itself.
   */
  @NonNull
  public final IncludeLoadingBinding loadingInclude;

  @NonNull
  public final LinearLayout noDataLinearLayout;

  @NonNull
  public final TextView notifyingTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView stockTextView;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private FragmentMonitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addMaterialBtn, @NonNull TextView conditionTextView,
      @NonNull TextView deletedTextView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull IncludeLoadingBinding loadingInclude, @NonNull LinearLayout noDataLinearLayout,
      @NonNull TextView notifyingTextView, @NonNull RecyclerView recyclerView,
      @NonNull TextView stockTextView) {
    this.rootView = rootView;
    this.addMaterialBtn = addMaterialBtn;
    this.conditionTextView = conditionTextView;
    this.deletedTextView = deletedTextView;
    this.guideline = guideline;
    this.headerConstraintLayout = headerConstraintLayout;
    this.loadingInclude = loadingInclude;
    this.noDataLinearLayout = noDataLinearLayout;
    this.notifyingTextView = notifyingTextView;
    this.recyclerView = recyclerView;
    this.stockTextView = stockTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout parameters are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only shapes layout parameters, and a null
    // parent with attachToParent true makes the addView call throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_materialBtn;
      MaterialButton addMaterialBtn = ViewBindings.findChildViewById(rootView, id);
      if (addMaterialBtn == null) {
        break missingId;
      }

      id = R.id.condition_textView;
      TextView conditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionTextView == null) {
        break missingId;
      }

      id = R.id.deleted_textView;
      TextView deletedTextView = ViewBindings.findChildViewById(rootView, id);
      if (deletedTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline needs this id in the layout like any other view, or binding fails at this
      // step.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_constraintLayout;
      ConstraintLayout headerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.loading_include;
      // The include's root is taken as a plain View; the null check must come first because the
      // next line hands it to IncludeLoadingBinding.bind.
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is created even when a later view
      // is missing and the whole bind then fails.
      IncludeLoadingBinding binding_loadingInclude = IncludeLoadingBinding.bind(loadingInclude);

      id = R.id.no_data_linearLayout;
      LinearLayout noDataLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLinearLayout == null) {
        break missingId;
      }

      id = R.id.notifying_textView;
      TextView notifyingTextView = ViewBindings.findChildViewById(rootView, id);
      if (notifyingTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stock_textView;
      TextView stockTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockTextView == null) {
        break missingId;
      }

      // The cast happens only once all ten lookups have succeeded; a non-ConstraintLayout root
      // throws a ClassCastException instead of the missing-view message.
      return new FragmentMonitorBinding((ConstraintLayout) rootView, addMaterialBtn,
          conditionTextView, deletedTextView, guideline, headerConstraintLayout,
          binding_loadingInclude, noDataLinearLayout, notifyingTextView, recyclerView,
          stockTextView);
    }
    // The full resource name goes into the message, for example
    // "com.privovio.findingbroker:id/guideline" when the guideline is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
