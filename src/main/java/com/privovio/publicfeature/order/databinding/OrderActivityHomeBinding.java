/*
 * Turns the order_activity_home layout into typed view fields. inflate loads the layout detached,
 * optionally adds it to a parent, then passes the root to bind. bind looks up two ComposeViews and
 * a FrameLayout by id and either returns a binding holding all three plus the root, or throws, so
 * no half-filled binding exists.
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

public final class OrderActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView competitionErrorDialogComposeView;

  @NonNull
  public final FrameLayout contentFrameLayout;

  @NonNull
  public final ComposeView homeTopViewComposeView;

  private OrderActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView competitionErrorDialogComposeView,
      @NonNull FrameLayout contentFrameLayout, @NonNull ComposeView homeTopViewComposeView) {
    this.rootView = rootView;
    this.competitionErrorDialogComposeView = competitionErrorDialogComposeView;
    this.contentFrameLayout = contentFrameLayout;
    this.homeTopViewComposeView = homeTopViewComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflating with true would return the
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.order_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that failed.
    missingId: {
      id = R.id.competition_error_dialog_composeView;
      ComposeView competitionErrorDialogComposeView = ViewBindings.findChildViewById(rootView, id);
      if (competitionErrorDialogComposeView == null) {
        break missingId;
      }

      id = R.id.content_frameLayout;
      FrameLayout contentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      id = R.id.home_top_view_composeView;
      ComposeView homeTopViewComposeView = ViewBindings.findChildViewById(rootView, id);
      if (homeTopViewComposeView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new OrderActivityHomeBinding((ConstraintLayout) rootView,
          competitionErrorDialogComposeView, contentFrameLayout, homeTopViewComposeView);
    }
    // Reached only by a break. For example, if content_frameLayout is absent, id still holds
    // R.id.content_frameLayout, so the message names that view and the top view is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
