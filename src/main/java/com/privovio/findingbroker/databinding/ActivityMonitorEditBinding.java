/*
 * Binds the views of the activity_monitor_edit layout to typed fields, so callers reach them
 * without looking each one up. Both inflate overloads build the tree and pass its root to bind.
 * bind checks twenty-six required ids in a fixed order and returns a binding only when all are
 * present. Two of those ids mark included layouts; their views are wrapped in their own binding
 * classes, so their children are reached one level down, for example through titleInclude rather
 * than directly. Any missing id stops the process with an exception naming it.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.findingbroker.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityMonitorEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addDisableMaterialBtn;

  @NonNull
  public final MaterialButton addMaterialBtn;

  @NonNull
  public final TextView brokerPlzTextView;

  @NonNull
  public final TextView brokerTextView;

  @NonNull
  public final TextView brokerTitleTextView;

  @NonNull
  public final MaterialButton bsMaterialBtn;

  @NonNull
  public final TextView bsTextView;

  @NonNull
  public final TextView bsTitleTextView;

  @NonNull
  public final MaterialButton buyMaterialBtn;

  @NonNull
  public final TextView containTextView;

  @NonNull
  public final TextView dividerTextView;

  @NonNull
  public final TextView largerTextView;

  /**
   * Holds a nested binding rather than a View, built from the view found under the loading_include
   * id, so its children are reached through that binding's own fields.
   */
  @NonNull
  public final IncludeLoading80000000Binding loadingInclude;

  @NonNull
  public final TextView searchBrokerTextView;

  @NonNull
  public final TextView searchStockTextView;

  @NonNull
  public final MaterialButton sellMaterialBtn;

  @NonNull
  public final TextView stockPlzTextView;

  @NonNull
  public final TextView stockTextView;

  @NonNull
  public final TextView stockTitleTextView;

  /**
   * A nested binding built from the view under the title_include id; like loadingInclude, it gives
   * access to the included layout's children.
   */
  @NonNull
  public final IncludeTitleBarBinding titleInclude;

  @NonNull
  public final TextView unitTextView;

  @NonNull
  public final ConstraintLayout volumeConstraintLayout;

  @NonNull
  public final EditText volumeEditText;

  @NonNull
  public final TextView volumePlzHintTextView;

  @NonNull
  public final TextView volumePlzTextView;

  @NonNull
  public final TextView volumeTitleTextView;

  /**
   * Called only from bind after every lookup has succeeded, so none of the public fields can be
   * null. The two include parameters receive bindings, not the raw views that were found.
   */
  private ActivityMonitorEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addDisableMaterialBtn, @NonNull MaterialButton addMaterialBtn,
      @NonNull TextView brokerPlzTextView, @NonNull TextView brokerTextView,
      @NonNull TextView brokerTitleTextView, @NonNull MaterialButton bsMaterialBtn,
      @NonNull TextView bsTextView, @NonNull TextView bsTitleTextView,
      @NonNull MaterialButton buyMaterialBtn, @NonNull TextView containTextView,
      @NonNull TextView dividerTextView, @NonNull TextView largerTextView,
      @NonNull IncludeLoading80000000Binding loadingInclude, @NonNull TextView searchBrokerTextView,
      @NonNull TextView searchStockTextView, @NonNull MaterialButton sellMaterialBtn,
      @NonNull TextView stockPlzTextView, @NonNull TextView stockTextView,
      @NonNull TextView stockTitleTextView, @NonNull IncludeTitleBarBinding titleInclude,
      @NonNull TextView unitTextView, @NonNull ConstraintLayout volumeConstraintLayout,
      @NonNull EditText volumeEditText, @NonNull TextView volumePlzHintTextView,
      @NonNull TextView volumePlzTextView, @NonNull TextView volumeTitleTextView) {
    this.rootView = rootView;
    this.addDisableMaterialBtn = addDisableMaterialBtn;
    this.addMaterialBtn = addMaterialBtn;
    this.brokerPlzTextView = brokerPlzTextView;
    this.brokerTextView = brokerTextView;
    this.brokerTitleTextView = brokerTitleTextView;
    this.bsMaterialBtn = bsMaterialBtn;
    this.bsTextView = bsTextView;
    this.bsTitleTextView = bsTitleTextView;
    this.buyMaterialBtn = buyMaterialBtn;
    this.containTextView = containTextView;
    this.dividerTextView = dividerTextView;
    this.largerTextView = largerTextView;
    this.loadingInclude = loadingInclude;
    this.searchBrokerTextView = searchBrokerTextView;
    this.searchStockTextView = searchStockTextView;
    this.sellMaterialBtn = sellMaterialBtn;
    this.stockPlzTextView = stockPlzTextView;
    this.stockTextView = stockTextView;
    this.stockTitleTextView = stockTitleTextView;
    this.titleInclude = titleInclude;
    this.unitTextView = unitTextView;
    this.volumeConstraintLayout = volumeConstraintLayout;
    this.volumeEditText = volumeEditText;
    this.volumePlzHintTextView = volumePlzHintTextView;
    this.volumePlzTextView = volumePlzTextView;
    this.volumeTitleTextView = volumeTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns the layout root itself
    // rather than the parent, while the parent still builds the root's layout params. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_monitor_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitorEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each step writes the id into the outer variable before its lookup, so a break leaves id
      // naming the view that was missing. Because findChildViewById returns the type the caller
      // asks for, a view of the wrong class under one of these ids fails with a ClassCastException
      // on assignment rather than with the missing-view error. Lookups run in field order, so if
      // several views are absent, the one earliest in that order is reported.
      id = R.id.add_disable_materialBtn;
      MaterialButton addDisableMaterialBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDisableMaterialBtn == null) {
        break missingId;
      }

      id = R.id.add_materialBtn;
      MaterialButton addMaterialBtn = ViewBindings.findChildViewById(rootView, id);
      if (addMaterialBtn == null) {
        break missingId;
      }

      id = R.id.broker_plz_textView;
      TextView brokerPlzTextView = ViewBindings.findChildViewById(rootView, id);
      if (brokerPlzTextView == null) {
        break missingId;
      }

      id = R.id.broker_textView;
      TextView brokerTextView = ViewBindings.findChildViewById(rootView, id);
      if (brokerTextView == null) {
        break missingId;
      }

      id = R.id.broker_title_textView;
      TextView brokerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (brokerTitleTextView == null) {
        break missingId;
      }

      id = R.id.bs_materialBtn;
      MaterialButton bsMaterialBtn = ViewBindings.findChildViewById(rootView, id);
      if (bsMaterialBtn == null) {
        break missingId;
      }

      id = R.id.bs_textView;
      TextView bsTextView = ViewBindings.findChildViewById(rootView, id);
      if (bsTextView == null) {
        break missingId;
      }

      id = R.id.bs_title_textView;
      TextView bsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bsTitleTextView == null) {
        break missingId;
      }

      id = R.id.buy_materialBtn;
      MaterialButton buyMaterialBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyMaterialBtn == null) {
        break missingId;
      }

      id = R.id.contain_textView;
      TextView containTextView = ViewBindings.findChildViewById(rootView, id);
      if (containTextView == null) {
        break missingId;
      }

      id = R.id.divider_textView;
      TextView dividerTextView = ViewBindings.findChildViewById(rootView, id);
      if (dividerTextView == null) {
        break missingId;
      }

      id = R.id.larger_textView;
      TextView largerTextView = ViewBindings.findChildViewById(rootView, id);
      if (largerTextView == null) {
        break missingId;
      }

      id = R.id.loading_include;
      // Looked up as a plain View, because only the included layout's root is needed here; its
      // contents are bound in the next step.
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      // Built as soon as the include is found and before the remaining lookups run. If a later
      // required view is missing, this nested binding is thrown away along with everything else.
      IncludeLoading80000000Binding binding_loadingInclude = IncludeLoading80000000Binding.bind(loadingInclude);

      id = R.id.search_broker_textView;
      TextView searchBrokerTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchBrokerTextView == null) {
        break missingId;
      }

      id = R.id.search_stock_textView;
      TextView searchStockTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchStockTextView == null) {
        break missingId;
      }

      id = R.id.sell_materialBtn;
      MaterialButton sellMaterialBtn = ViewBindings.findChildViewById(rootView, id);
      if (sellMaterialBtn == null) {
        break missingId;
      }

      id = R.id.stock_plz_textView;
      TextView stockPlzTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockPlzTextView == null) {
        break missingId;
      }

      id = R.id.stock_textView;
      TextView stockTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockTextView == null) {
        break missingId;
      }

      id = R.id.stock_title_textView;
      TextView stockTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockTitleTextView == null) {
        break missingId;
      }

      id = R.id.title_include;
      // Found as a plain View and then handed to IncludeTitleBarBinding as its root, as with the
      // loading include above.
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      IncludeTitleBarBinding binding_titleInclude = IncludeTitleBarBinding.bind(titleInclude);

      id = R.id.unit_textView;
      TextView unitTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitTextView == null) {
        break missingId;
      }

      id = R.id.volume_constraintLayout;
      ConstraintLayout volumeConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.volume_editText;
      // Holds the text field for the volume. It is the only view here looked up as an EditText, so
      // the layout must place an EditText under this id.
      EditText volumeEditText = ViewBindings.findChildViewById(rootView, id);
      if (volumeEditText == null) {
        break missingId;
      }

      id = R.id.volume_plz_hint_textView;
      TextView volumePlzHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumePlzHintTextView == null) {
        break missingId;
      }

      id = R.id.volume_plz_textView;
      TextView volumePlzTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumePlzTextView == null) {
        break missingId;
      }

      id = R.id.volume_title_textView;
      TextView volumeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeTitleTextView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many of them share the type
      // TextView, so swapping two of them still compiles but puts each view in the wrong field.
      // The two include slots take the nested bindings built above, not the raw views.
      return new ActivityMonitorEditBinding((ConstraintLayout) rootView, addDisableMaterialBtn,
          addMaterialBtn, brokerPlzTextView, brokerTextView, brokerTitleTextView, bsMaterialBtn,
          bsTextView, bsTitleTextView, buyMaterialBtn, containTextView, dividerTextView,
          largerTextView, binding_loadingInclude, searchBrokerTextView, searchStockTextView,
          sellMaterialBtn, stockPlzTextView, stockTextView, stockTitleTextView, binding_titleInclude,
          unitTextView, volumeConstraintLayout, volumeEditText, volumePlzHintTextView,
          volumePlzTextView, volumeTitleTextView);
    }
    // Reached only through a break. It turns the numeric id left by the last lookup into its full
    // resource name, so the message shows which view is missing, such as one named with
    // volume_editText, instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
