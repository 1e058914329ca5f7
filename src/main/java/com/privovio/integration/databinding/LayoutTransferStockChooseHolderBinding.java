/*
 * Binds one choice row in the list of groups a stock can move to: a group name, an info line and a
 * switch. Inflation ends in bind, which resolves the three ids under the root in order and returns
 * a binding only when all are present, so callers can use every field without null checks.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of layout_transfer_stock_choose_holder: one group to move a stock to.
 */
public final class LayoutTransferStockChooseHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customgroupNameTextView;

  @NonNull
  public final TextView infoTextView;

  /**
   * Declared as SwitchCompat, so the view under choose_check_switch must be that class or a
   * subclass.
   */
  @NonNull
  public final SwitchCompat chooseCheckSwitch;

  private LayoutTransferStockChooseHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView customgroupNameTextView, @NonNull TextView infoTextView, @NonNull SwitchCompat chooseCheckSwitch) {
    this.rootView = rootView;
    this.customgroupNameTextView = customgroupNameTextView;
    this.infoTextView = infoTextView;
    this.chooseCheckSwitch = chooseCheckSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferStockChooseHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferStockChooseHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater; the root is added afterwards, and that
    // branch requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_transfer_stock_choose_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferStockChooseHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customgroupName_textView;
      TextView customgroupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (customgroupNameTextView == null) {
        break missingId;
      }

      id = R.id.info_textView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.choose_check_switch;
      // The generic lookup is cast on assignment, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
      SwitchCompat chooseCheckSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chooseCheckSwitch == null) {
        break missingId;
      }

      return new LayoutTransferStockChooseHolderBinding((LinearLayout) rootView, customgroupNameTextView, infoTextView, chooseCheckSwitch);
    }
    // The message names the missing view, e.g. a name ending in id/info_textView when only the
    // info view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
