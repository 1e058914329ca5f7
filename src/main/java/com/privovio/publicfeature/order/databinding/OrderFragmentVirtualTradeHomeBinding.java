/*
 * Binds the virtual trade home layout, whose root is a FrameLayout, and exposes that root both
 * through getRoot and as virtualTradeHomeFrameLayout. The inflate overloads inflate the layout and
 * attach it when asked, then call bind, which only casts the root and so never fails on a missing
 * child id.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.publicfeature.order.R;

public final class OrderFragmentVirtualTradeHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout virtualTradeHomeFrameLayout;

  private OrderFragmentVirtualTradeHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout virtualTradeHomeFrameLayout) {
    this.rootView = rootView;
    this.virtualTradeHomeFrameLayout = virtualTradeHomeFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentVirtualTradeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentVirtualTradeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_fragment_virtual_trade_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentVirtualTradeHomeBinding bind(@NonNull View rootView) {
    // Explicit check despite @NonNull, since the annotation is not enforced at run time. The
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only bound view is the root itself, so bind throws ClassCastException when given a view
    // that is not a FrameLayout.
    FrameLayout virtualTradeHomeFrameLayout = (FrameLayout) rootView;

    return new OrderFragmentVirtualTradeHomeBinding((FrameLayout) rootView,
        virtualTradeHomeFrameLayout);
  }
}
