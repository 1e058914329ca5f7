/*
 * Binds a LinearLayout root holding an ImageView and a WebView. bind looks up backImageView, then
 * contentWebView, and builds the binding only when both are present. Otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_activity_forum_web_view. bind throws rather than return a binding with a missing view.
 */
public final class CommunityActivityForumWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  /**
   * Held as found. Nothing here changes its settings or loads content into it.
   */
  @NonNull
  public final WebView contentWebView;

  private CommunityActivityForumWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView, @NonNull WebView contentWebView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.contentWebView = contentWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityForumWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing, so the returned root is free to be set as
    // content or added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityForumWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent, because attachToRoot is false.
    View root = inflater.inflate(R.layout.community_activity_forum_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityForumWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first: if backImageView is absent, contentWebView is never looked up and the
      // message names backImageView.
      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.contentWebView;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      // Both children are present here. The cast fails only if the layout's root is not a
      // LinearLayout.
      return new CommunityActivityForumWebViewBinding((LinearLayout) rootView, backImageView, contentWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
