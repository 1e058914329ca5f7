/*
 * Holds typed references to the views of the item_event_notification_toast layout: a
 * ConstraintLayout root, two nested ConstraintLayouts and five TextViews. inflate builds the view
 * tree and passes it to bind. bind looks up each child by ID in a fixed order. It either returns a
 * binding with every field set, or throws an exception that names the first ID it could not find.
 * Callers then reach the views through the public fields and getRoot().
 */
package com.privovio.hoverlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.hoverlog.R;

public final class ItemEventNotificationToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout logEventConstraintLayout;

  @NonNull
  public final TextView logEventEventInfoTextView;

  @NonNull
  public final TextView logEventParamsInfoTextView;

  @NonNull
  public final TextView logEventParamsTextView;

  @NonNull
  public final TextView logEventTextView;

  @NonNull
  public final TextView logEventTypeTextView;

  @NonNull
  public final ConstraintLayout logParamsConstraintLayout;

  /**
   * The constructor is private, so instances come only from bind, which passes it a non-null view
   * for every field.
   */
  private ItemEventNotificationToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout logEventConstraintLayout,
      @NonNull TextView logEventEventInfoTextView, @NonNull TextView logEventParamsInfoTextView,
      @NonNull TextView logEventParamsTextView, @NonNull TextView logEventTextView,
      @NonNull TextView logEventTypeTextView,
      @NonNull ConstraintLayout logParamsConstraintLayout) {
    this.rootView = rootView;
    this.logEventConstraintLayout = logEventConstraintLayout;
    this.logEventEventInfoTextView = logEventEventInfoTextView;
    this.logEventParamsInfoTextView = logEventParamsInfoTextView;
    this.logEventParamsTextView = logEventParamsTextView;
    this.logEventTextView = logEventTextView;
    this.logEventTypeTextView = logEventTypeTextView;
    this.logParamsConstraintLayout = logParamsConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventNotificationToastBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventNotificationToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attachToParent is true, and addView does the
    // attaching. So attachToParent true needs a non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.item_event_notification_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventNotificationToastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any lookup that returns null breaks out of this labeled block to the throw below, with id
    // still holding the ID that failed. For example, if log_event_params_textView is absent, the
    // first three lookups succeed, id is set to that ID, and the break skips the last three
    // lookups.
    missingId: {
      id = R.id.log_event_constraintLayout;
      ConstraintLayout logEventConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (logEventConstraintLayout == null) {
        break missingId;
      }

      id = R.id.log_event_eventInfo_textView;
      TextView logEventEventInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (logEventEventInfoTextView == null) {
        break missingId;
      }

      id = R.id.log_event_paramsInfo_textView;
      TextView logEventParamsInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (logEventParamsInfoTextView == null) {
        break missingId;
      }

      id = R.id.log_event_params_textView;
      TextView logEventParamsTextView = ViewBindings.findChildViewById(rootView, id);
      if (logEventParamsTextView == null) {
        break missingId;
      }

      id = R.id.log_event_textView;
      TextView logEventTextView = ViewBindings.findChildViewById(rootView, id);
      if (logEventTextView == null) {
        break missingId;
      }

      id = R.id.log_event_type_textView;
      TextView logEventTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (logEventTypeTextView == null) {
        break missingId;
      }

      id = R.id.log_params_constraintLayout;
      ConstraintLayout logParamsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (logParamsConstraintLayout == null) {
        break missingId;
      }

      // This is reached only when all seven lookups found a view. The cast requires the root to be
      // a ConstraintLayout, otherwise a ClassCastException is thrown instead.
      return new ItemEventNotificationToastBinding((ConstraintLayout) rootView,
          logEventConstraintLayout, logEventEventInfoTextView, logEventParamsInfoTextView,
          logEventParamsTextView, logEventTextView, logEventTypeTextView, logParamsConstraintLayout);
    }
    // getResourceName turns the numeric id kept from the failed step into its full resource name,
    // so the exception message says which view was missing rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
