/*
 * Binds the item_monitor_notification layout to typed fields so callers reach its five child views
 * without repeated lookups. Both inflate methods end in bind, and callers may also pass an already
 * inflated root to bind directly. bind checks each child ID in field order, stops at the first one
 * absent and throws an exception naming it; the root itself must be a ConstraintLayout.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.findingbroker.R;

public final class ItemMonitorNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brokerTextView;

  @NonNull
  public final TextView bsTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final View readView;

  @NonNull
  public final TextView stockTextView;

  private ItemMonitorNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView brokerTextView, @NonNull TextView bsTextView, @NonNull TextView dateTextView,
      @NonNull View readView, @NonNull TextView stockTextView) {
    this.rootView = rootView;
    this.brokerTextView = brokerTextView;
    this.bsTextView = bsTextView;
    this.dateTextView = dateTextView;
    this.readView = readView;
    this.stockTextView = stockTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonitorNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonitorNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent, while a given
    // parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_monitor_notification, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonitorNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before checking, so a break leaves id on the view that was
    // missing; a layout lacking read_view, for example, breaks at the fourth check.
    missingId: {
      id = R.id.broker_textView;
      TextView brokerTextView = ViewBindings.findChildViewById(rootView, id);
      if (brokerTextView == null) {
        break missingId;
      }

      id = R.id.bs_textView;
      TextView bsTextView = ViewBindings.findChildViewById(rootView, id);
      if (bsTextView == null) {
        break missingId;
      }

      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.read_view;
      View readView = ViewBindings.findChildViewById(rootView, id);
      if (readView == null) {
        break missingId;
      }

      id = R.id.stock_textView;
      TextView stockTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemMonitorNotificationBinding((ConstraintLayout) rootView, brokerTextView,
          bsTextView, dateTextView, readView, stockTextView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name
    // ending in, say, id/read_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
