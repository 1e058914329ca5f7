/*
 * Wraps the unit-reading layout: a Toolbar, a NestedScrollView, a WebView and a Button under a
 * root LinearLayout. Both inflate overloads inflate activity_unit_littleschoollibrary and delegate
 * to bind. bind checks the four ids in order and returns a binding only when all four resolve;
 * otherwise it throws naming the id that failed.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of activity_unit_littleschoollibrary: the toolbar, the scrolling unit text and the next-unit button.
 */
public final class ActivityUnitLittleschoollibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mineToolbar;

  @NonNull
  public final NestedScrollView unitScrollView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Button unitNextUnitButton;

  private ActivityUnitLittleschoollibraryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mineToolbar, @NonNull NestedScrollView unitScrollView, @NonNull WebView webView, @NonNull Button unitNextUnitButton) {
    this.rootView = rootView;
    this.mineToolbar = mineToolbar;
    this.unitScrollView = unitScrollView;
    this.webView = webView;
    this.unitNextUnitButton = unitNextUnitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitLittleschoollibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent and no attach; the three-argument form below does the work.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitLittleschoollibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed here, so this binding only fits trees built from
    // activity_unit_littleschoollibrary or a layout with the same ids and types.
    View root = inflater.inflate(R.layout.activity_unit_littleschoollibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitLittleschoollibraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mine_toolbar;
      Toolbar mineToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mineToolbar == null) {
        break missingId;
      }

      // unit_scrollView and the views after it are each searched from rootView. bind therefore
      // does not depend on the WebView or the button being nested inside the scroll view.
      id = R.id.unit_scrollView;
      NestedScrollView unitScrollView = ViewBindings.findChildViewById(rootView, id);
      if (unitScrollView == null) {
        break missingId;
      }

      // If the WebView is absent, the toolbar and scroll view already found are dropped and the
      // exception names webView.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.unit_nextUnit_button;
      Button unitNextUnitButton = ViewBindings.findChildViewById(rootView, id);
      if (unitNextUnitButton == null) {
        break missingId;
      }

      // Field order in the constructor call must match its parameter order, because all but one
      // parameter share the View supertype only by class and a swap of two same-typed views would
      // still compile.
      return new ActivityUnitLittleschoollibraryBinding((LinearLayout) rootView, mineToolbar, unitScrollView, webView, unitNextUnitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
