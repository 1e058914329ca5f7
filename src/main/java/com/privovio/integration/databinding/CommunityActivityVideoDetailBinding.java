/*
 * Wraps community_activity_video_detail, a LinearLayout root holding a back image, a title, a
 * WebView and a plain View with id webViewTouchView. inflate creates the tree and passes it to
 * bind. bind casts the root, finds the four children in order and builds the binding, or throws
 * with the name of the first id it could not find.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_activity_video_detail. bind throws rather than return a binding with a missing view.
 */
public final class CommunityActivityVideoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, taken by the cast in bind; it and rootView refer to one object.
   */
  @NonNull
  public final LinearLayout videoDetailContainerConstraintLayout;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final WebView webView;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View webViewTouchView;

  private CommunityActivityVideoDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout videoDetailContainerConstraintLayout, @NonNull ImageView backImageView, @NonNull TextView toolbarTitleTextView, @NonNull WebView webView, @NonNull View webViewTouchView) {
    this.rootView = rootView;
    this.videoDetailContainerConstraintLayout = videoDetailContainerConstraintLayout;
    this.backImageView = backImageView;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.webView = webView;
    this.webViewTouchView = webViewTouchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added to parent below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.community_activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any id is
      // checked.
      LinearLayout videoDetailContainerConstraintLayout = (LinearLayout) rootView;

      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Last lookup: if only webViewTouchView is missing, id still holds R.id.webViewTouchView
      // when the break reaches the throw, and the message names it.
      id = R.id.webViewTouchView;
      View webViewTouchView = ViewBindings.findChildViewById(rootView, id);
      if (webViewTouchView == null) {
        break missingId;
      }

      return new CommunityActivityVideoDetailBinding((LinearLayout) rootView, videoDetailContainerConstraintLayout, backImageView, toolbarTitleTextView, webView, webViewTouchView);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
