/*
 * Turns the order_fragment_pocket_order_main layout into typed fields for a snackbar ComposeView
 * and a main FrameLayout. inflate always inflates detached and optionally adds the root to the
 * parent; bind then resolves both children by id and wraps them with the ConstraintLayout root. A
 * missing child ends bind with a NullPointerException naming that child, so a returned binding
 * always has both fields set.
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

public final class OrderFragmentPocketOrderMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView pocketOrderEnvironmentSnackbarComposeView;

  @NonNull
  public final FrameLayout pocketOrderMainFrameLayout;

  private OrderFragmentPocketOrderMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView pocketOrderEnvironmentSnackbarComposeView,
      @NonNull FrameLayout pocketOrderMainFrameLayout) {
    this.rootView = rootView;
    this.pocketOrderEnvironmentSnackbarComposeView = pocketOrderEnvironmentSnackbarComposeView;
    this.pocketOrderMainFrameLayout = pocketOrderMainFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentPocketOrderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentPocketOrderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params while
    // the return value stays the root, not the parent.
    View root = inflater.inflate(R.layout.order_fragment_pocket_order_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentPocketOrderMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If this first view is missing, the block is left at once and the FrameLayout is never
      // looked up.
      id = R.id.pocket_order_environment_snackbar_composeView;
      ComposeView pocketOrderEnvironmentSnackbarComposeView = ViewBindings.findChildViewById(rootView, id);
      if (pocketOrderEnvironmentSnackbarComposeView == null) {
        break missingId;
      }

      id = R.id.pocket_order_main_frameLayout;
      FrameLayout pocketOrderMainFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (pocketOrderMainFrameLayout == null) {
        break missingId;
      }

      return new OrderFragmentPocketOrderMainBinding((ConstraintLayout) rootView,
          pocketOrderEnvironmentSnackbarComposeView, pocketOrderMainFrameLayout);
    }
    // id is definitely assigned here because every break follows an assignment; the message is the
    // prefix joined with the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
