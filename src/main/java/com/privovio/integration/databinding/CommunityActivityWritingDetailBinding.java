/*
 * Wraps community_activity_writing_detail, whose LinearLayout root holds a back image, a content
 * WebView and a reply bar. The reply bar has a comment button, a count text, an edit text and a
 * send image. bind looks up all six children in a fixed order and returns a binding only when
 * every one is found. Both inflate overloads end in bind, so callers never get a partly filled
 * binding. The root has no public field of its own; only getRoot returns it.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_activity_writing_detail. bind throws rather than return a binding with a missing view.
 */
public final class CommunityActivityWritingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final ImageButton replyCommentImageButton;

  @NonNull
  public final TextView replyCommentCountTextView;

  @NonNull
  public final EditText replyEditText;

  @NonNull
  public final ImageView replySendImageView;

  /**
   * Private; bind is the only caller and supplies only non-null views.
   */
  private CommunityActivityWritingDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView, @NonNull WebView contentWebView, @NonNull ImageButton replyCommentImageButton, @NonNull TextView replyCommentCountTextView, @NonNull EditText replyEditText, @NonNull ImageView replySendImageView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.contentWebView = contentWebView;
    this.replyCommentImageButton = replyCommentImageButton;
    this.replyCommentCountTextView = replyCommentCountTextView;
    this.replyEditText = replyEditText;
    this.replySendImageView = replySendImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityWritingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root inflated without a parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityWritingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the addView below is the only attach step; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.community_activity_writing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityWritingDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break carries out the id that failed.
    // Views already found are discarded.
    missingId: {
      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.contentWebView;
      // A view with this id that is not a WebView fails with ClassCastException instead of the
      // missing-view exception.
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.replyCommentImageButton;
      ImageButton replyCommentImageButton = ViewBindings.findChildViewById(rootView, id);
      if (replyCommentImageButton == null) {
        break missingId;
      }

      id = R.id.replyCommentCountTextView;
      TextView replyCommentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyCommentCountTextView == null) {
        break missingId;
      }

      id = R.id.replyEditText;
      EditText replyEditText = ViewBindings.findChildViewById(rootView, id);
      if (replyEditText == null) {
        break missingId;
      }

      id = R.id.replySendImageView;
      ImageView replySendImageView = ViewBindings.findChildViewById(rootView, id);
      if (replySendImageView == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root that is not a LinearLayout
      // passes the id checks and then throws ClassCastException.
      return new CommunityActivityWritingDetailBinding((LinearLayout) rootView, backImageView, contentWebView, replyCommentImageButton, replyCommentCountTextView, replyEditText, replySendImageView);
    }
    // Example: with contentWebView absent, the block breaks at the second step and the message
    // ends in <package>:id/contentWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
