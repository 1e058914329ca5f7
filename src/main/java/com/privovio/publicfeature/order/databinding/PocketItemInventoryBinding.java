/*
 * Gives typed access to the pocket_item_inventory layout: a LinearLayout root with seven TextView
 * children. Both inflate overloads funnel into bind, which looks up every child by id and throws a
 * NullPointerException naming the first id it cannot find. Otherwise bind hands all the views to
 * the private constructor, so each final field points into the one view tree it was bound from.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;

public final class PocketItemInventoryBinding implements ViewBinding {
  /**
   * Root of the bound tree; it stays private and is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableShareTextView;

  @NonNull
  public final TextView orderTextView;

  @NonNull
  public final TextView profitTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final TextView typeTextView;

  @NonNull
  public final TextView yesterdayShareTextView;

  /**
   * Reached only from bind, so each argument has already been checked for null.
   */
  private PocketItemInventoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availableShareTextView, @NonNull TextView orderTextView,
      @NonNull TextView profitTextView, @NonNull TextView stockIdTextView,
      @NonNull TextView stockNameTextView, @NonNull TextView typeTextView,
      @NonNull TextView yesterdayShareTextView) {
    this.rootView = rootView;
    this.availableShareTextView = availableShareTextView;
    this.orderTextView = orderTextView;
    this.profitTextView = profitTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.typeTextView = typeTextView;
    this.yesterdayShareTextView = yesterdayShareTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PocketItemInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any layout_ attributes on the layout's root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PocketItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still lets parent supply layout params for
    // the root, while the addView below does the attaching. When attachToParent is true, parent
    // must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.pocket_item_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PocketItemInventoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    // Ids are checked in field order, so when several children are missing the message names the
    // first: with both order_textView and profit_textView absent it reports order_textView.
    missingId: {
      id = R.id.available_share_textView;
      TextView availableShareTextView = ViewBindings.findChildViewById(rootView, id);
      if (availableShareTextView == null) {
        break missingId;
      }

      id = R.id.order_textView;
      TextView orderTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderTextView == null) {
        break missingId;
      }

      id = R.id.profit_textView;
      TextView profitTextView = ViewBindings.findChildViewById(rootView, id);
      if (profitTextView == null) {
        break missingId;
      }

      id = R.id.stock_id_textView;
      TextView stockIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = R.id.stock_name_textView;
      TextView stockNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = R.id.type_textView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      id = R.id.yesterday_share_textView;
      TextView yesterdayShareTextView = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayShareTextView == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; any other root type throws ClassCastException here,
      // after all the lookups have passed.
      return new PocketItemInventoryBinding((LinearLayout) rootView, availableShareTextView,
          orderTextView, profitTextView, stockIdTextView, stockNameTextView, typeTextView,
          yesterdayShareTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
