/*
 * Binds the item_monitor_setting layout, a ConstraintLayout with eight direct children plus one
 * included layout, to typed fields. Both inflate methods finish in bind, which looks up nine IDs
 * in field order and throws on the first one absent. The notify_switch child is not kept as a
 * plain view: bind hands it to IncludeSwitchBinding.bind, and callers reach the switch's inner
 * views through that nested binding.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.findingbroker.R;

public final class ItemMonitorSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brokerTextView;

  @NonNull
  public final TextView bsTextView;

  @NonNull
  public final ImageView guideImageView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * A nested binding rather than a view, so its root and children come through notifySwitch's own
   * fields.
   */
  @NonNull
  public final IncludeSwitchBinding notifySwitch;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final View view;

  private ItemMonitorSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView brokerTextView, @NonNull TextView bsTextView,
      @NonNull ImageView guideImageView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull IncludeSwitchBinding notifySwitch,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView, @NonNull View view) {
    this.rootView = rootView;
    this.brokerTextView = brokerTextView;
    this.bsTextView = bsTextView;
    this.guideImageView = guideImageView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.notifySwitch = notifySwitch;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonitorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonitorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the item view itself; a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_monitor_setting, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonitorSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its check, so a break leaves id naming the missing view; if
    // guideline2 is absent, the fifth check breaks and the message reports guideline2 even when
    // later views are absent too.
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

      id = R.id.guide_imageView;
      ImageView guideImageView = ViewBindings.findChildViewById(rootView, id);
      if (guideImageView == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.notify_switch;
      // The included layout is looked up as a plain View, and its own presence is checked before
      // any of its children are bound.
      View notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }
      // If this nested bind throws, the exception leaves this method directly and skips the
      // message built below.
      IncludeSwitchBinding binding_notifySwitch = IncludeSwitchBinding.bind(notifySwitch);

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

      // The ID here is simply view, typed as a plain View.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemMonitorSettingBinding((ConstraintLayout) rootView, brokerTextView, bsTextView,
          guideImageView, guideline1, guideline2, binding_notifySwitch, stockIdTextView,
          stockNameTextView, view);
    }
    // Only reached through a break; the resource name makes the missing ID readable in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
