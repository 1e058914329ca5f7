/*
 * Binds a FrameLayout root holding a WebView. bind finds the WebView by id after inflate builds
 * the tree, and a binding exists only once it is found.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of fragment_access_web_accessweb. bind throws rather than return a binding with a missing view.
 */
public final class FragmentAccessWebAccesswebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Exposed as a WebView so callers can load pages and set clients on it directly; this class
   * configures nothing on it.
   */
  @NonNull
  public final WebView accessTokenWebView;

  private FragmentAccessWebAccesswebBinding(@NonNull FrameLayout rootView, @NonNull WebView accessTokenWebView) {
    this.rootView = rootView;
    this.accessTokenWebView = accessTokenWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessWebAccesswebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessWebAccesswebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets this layout's FrameLayout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_access_web_accessweb, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessWebAccesswebBinding bind(@NonNull View rootView) {
    // The only id checked, so a missing WebView makes the exception name accessTokenWebView.
    int id;
    missingId: {
      id = R.id.accessTokenWebView;
      WebView accessTokenWebView = ViewBindings.findChildViewById(rootView, id);
      if (accessTokenWebView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; any other root type throws ClassCastException.
      return new FragmentAccessWebAccesswebBinding((FrameLayout) rootView, accessTokenWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
