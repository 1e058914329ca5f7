/*
 * Binds layout_realtime_pricing_time_label, a layout consisting only of a TextView that also
 * serves as realtimeDateLabelTextView, so getRoot() and that field return the same object.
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

public final class LayoutRealtimePricingTimeLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView realtimeDateLabelTextView;

  private LayoutRealtimePricingTimeLabelBinding(@NonNull TextView rootView,
      @NonNull TextView realtimeDateLabelTextView) {
    this.rootView = rootView;
    this.realtimeDateLabelTextView = realtimeDateLabelTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRealtimePricingTimeLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRealtimePricingTimeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so this returns the TextView; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_realtime_pricing_time_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRealtimePricingTimeLabelBinding bind(@NonNull View rootView) {
    // Explicit check, since the annotation alone does not block a null from Java callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made because the root is the label itself; text set through either field shows
    // on the one view, and a non-TextView root throws ClassCastException.
    TextView realtimeDateLabelTextView = (TextView) rootView;

    return new LayoutRealtimePricingTimeLabelBinding((TextView) rootView,
        realtimeDateLabelTextView);
  }
}
