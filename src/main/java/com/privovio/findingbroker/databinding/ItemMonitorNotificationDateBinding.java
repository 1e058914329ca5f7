/*
 * Wraps the item_monitor_notification_date layout, whose root is itself a TextView, in a binding;
 * bind makes no child lookups and only casts the root.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.findingbroker.R;

public final class ItemMonitorNotificationDateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemMonitorNotificationDateBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonitorNotificationDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonitorNotificationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the new TextView is returned; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_monitor_notification_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonitorNotificationDateBinding bind(@NonNull View rootView) {
    // Checked explicitly because the annotation does not stop Java callers from passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new ItemMonitorNotificationDateBinding((TextView) rootView);
  }
}
