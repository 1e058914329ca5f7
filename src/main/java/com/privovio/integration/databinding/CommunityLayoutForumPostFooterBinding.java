/*
 * Wraps one inflated forum post footer tree and hands out its nine child views, four ImageViews,
 * two TextViews and three Buttons, as final fields. Both inflate overloads end in bind. bind
 * resolves each child by resource ID in field order and calls the private constructor only once
 * all nine are found, so code holding an instance can use every field without null checks. The
 * instance keeps only these references and never queries the tree again.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_layout_forum_post_footer. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutForumPostFooterBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. It comes from the ConstraintLayout cast in bind, so a
   * root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView likeIconImageView;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final Button likeButton;

  @NonNull
  public final ImageView replyIconImageView;

  @NonNull
  public final TextView replyCountTextView;

  @NonNull
  public final Button discussButton;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final ImageView bookmarkImageView;

  @NonNull
  public final Button thirdOptionButton;

  private CommunityLayoutForumPostFooterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView likeIconImageView, @NonNull TextView likeCountTextView, @NonNull Button likeButton, @NonNull ImageView replyIconImageView, @NonNull TextView replyCountTextView, @NonNull Button discussButton, @NonNull ImageView shareImageView, @NonNull ImageView bookmarkImageView, @NonNull Button thirdOptionButton) {
    this.rootView = rootView;
    this.likeIconImageView = likeIconImageView;
    this.likeCountTextView = likeCountTextView;
    this.likeButton = likeButton;
    this.replyIconImageView = replyIconImageView;
    this.replyCountTextView = replyCountTextView;
    this.discussButton = discussButton;
    this.shareImageView = shareImageView;
    this.bookmarkImageView = bookmarkImageView;
    this.thirdOptionButton = thirdOptionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPostFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPostFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params from it. The false keeps
    // inflate returning the new root; with true it would return parent, and bind would receive
    // parent instead of the new root.
    View root = inflater.inflate(R.layout.community_layout_forum_post_footer, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPostFooterBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each break in this labeled block skips the return and falls through to the throw below; the
    // return is the block's only normal exit.
    missingId: {
      id = R.id.likeIconImageView;
      // findChildViewById searches the children of rootView and their descendants. Because the
      // lookups run in this order, when several views are missing only the earliest one is
      // reported.
      ImageView likeIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (likeIconImageView == null) {
        break missingId;
      }

      id = R.id.likeCountTextView;
      TextView likeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = R.id.likeButton;
      Button likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.replyIconImageView;
      ImageView replyIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (replyIconImageView == null) {
        break missingId;
      }

      id = R.id.replyCountTextView;
      TextView replyCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyCountTextView == null) {
        break missingId;
      }

      id = R.id.discussButton;
      Button discussButton = ViewBindings.findChildViewById(rootView, id);
      if (discussButton == null) {
        break missingId;
      }

      id = R.id.shareImageView;
      ImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.bookmarkImageView;
      ImageView bookmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.thirdOptionButton;
      Button thirdOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionButton == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported ahead of a wrong
      // root type.
      return new CommunityLayoutForumPostFooterBinding((ConstraintLayout) rootView, likeIconImageView, likeCountTextView, likeButton, replyIconImageView, replyCountTextView, discussButton, shareImageView, bookmarkImageView, thirdOptionButton);
    }
    // If only likeButton were missing, id still holds R.id.likeButton here, and the message
    // carries the resource name ending in id/likeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
