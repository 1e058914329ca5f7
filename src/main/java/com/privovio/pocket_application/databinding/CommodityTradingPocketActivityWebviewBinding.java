/*
 * Finds the close text view and the web view in the inflated webview layout and keeps them, with
 * the LinearLayout root, for typed access. Both inflate overloads end in bind, which looks up each
 * view by id and throws when one is absent, so a binding always holds every view.
 */
package com.privovio.pocket_application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.pocket_application.R;

/**
 * Holds the views of commodity_trading_pocket_activity_webview: the close button and the web view.
 */
public final class CommodityTradingPocketActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeTextView;

  @NonNull
  public final WebView webView;

  private CommodityTradingPocketActivityWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closeTextView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeTextView = closeTextView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommodityTradingPocketActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommodityTradingPocketActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and then added by hand, so the returned root is the
    // layout's own view even when it is attached. Passing attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.commodity_trading_pocket_activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommodityTradingPocketActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block carries the id of the first view not found down to the
    // throw; when every view is found, the method returns from inside the block.
    missingId: {
      id = R.id.closeTextView;
      TextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new CommodityTradingPocketActivityWebviewBinding((LinearLayout) rootView, closeTextView, webView);
    }
    // getResourceName turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
