/*
 * Turns the order_fragment_pocket_home layout into typed fields for a ComposeView and a
 * FrameLayout under a ConstraintLayout root. Both inflate overloads create the views and delegate
 * to bind, which can also be called on an already inflated view. bind returns a binding only when
 * both children are found and throws otherwise.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;

public final class OrderFragmentPocketHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView connectComposeView;

  @NonNull
  public final FrameLayout pocketHomeFrameLayout;

  private OrderFragmentPocketHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView connectComposeView, @NonNull FrameLayout pocketHomeFrameLayout) {
    this.rootView = rootView;
    this.connectComposeView = connectComposeView;
    this.pocketHomeFrameLayout = pocketHomeFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentPocketHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentPocketHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_fragment_pocket_home, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentPocketHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ComposeView is looked up before the FrameLayout; the first failed lookup decides which
    // id the exception reports.
    missingId: {
      id = R.id.connect_composeView;
      ComposeView connectComposeView = ViewBindings.findChildViewById(rootView, id);
      if (connectComposeView == null) {
        break missingId;
      }

      id = R.id.pocket_home_frameLayout;
      FrameLayout pocketHomeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (pocketHomeFrameLayout == null) {
        break missingId;
      }

      // The cast assumes the inflated root element is a ConstraintLayout.
      return new OrderFragmentPocketHomeBinding((ConstraintLayout) rootView, connectComposeView,
          pocketHomeFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
