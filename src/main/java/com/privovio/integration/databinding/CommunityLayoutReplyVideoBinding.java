/*
 * Wraps an inflated reply layout so callers reach its ten child views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by id in a fixed order and calls the private constructor
 * only after every lookup succeeds, so a binding that exists has no null field. The root stays
 * private and is returned by getRoot.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_layout_reply_video. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutReplyVideoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the given root to it. A layout whose root is
   * another type makes bind throw ClassCastException, but only after all ten lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final ImageView authorRankingIconImageView;

  @NonNull
  public final TextView authorRankingTextView;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references in the
   * layout, all through this one field.
   */
  @NonNull
  public final Group rankingGroup;

  @NonNull
  public final TextView replyCreateTimeTextView;

  @NonNull
  public final TextView replyContentTextView;

  @NonNull
  public final ImageView likeReplyIconImageView;

  @NonNull
  public final TextView likeReplyCountTextView;

  /**
   * Declared as a plain View, so only View methods such as setOnClickListener are available
   * without a cast.
   */
  @NonNull
  public final View likeReplyTouchView;

  private CommunityLayoutReplyVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView profileImageView, @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView, @NonNull TextView authorRankingTextView, @NonNull Group rankingGroup, @NonNull TextView replyCreateTimeTextView, @NonNull TextView replyContentTextView, @NonNull ImageView likeReplyIconImageView, @NonNull TextView likeReplyCountTextView, @NonNull View likeReplyTouchView) {
    this.rootView = rootView;
    this.profileImageView = profileImageView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.rankingGroup = rankingGroup;
    this.replyCreateTimeTextView = replyCreateTimeTextView;
    this.replyContentTextView = replyContentTextView;
    this.likeReplyIconImageView = likeReplyIconImageView;
    this.likeReplyCountTextView = likeReplyCountTextView;
    this.likeReplyTouchView = likeReplyTouchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutReplyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutReplyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested. That way inflate
    // returns the layout's own root rather than the parent, and bind receives the view it expects.
    // A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.community_layout_reply_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutReplyVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, and that is the id the exception message reports.
    int id;
    missingId: {
      id = R.id.profileImageView;
      // findChildViewById searches the views under rootView, not rootView itself. A null result
      // leaves the labeled block at once and skips all remaining lookups.
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.authorNameTextView;
      TextView authorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorNameTextView == null) {
        break missingId;
      }

      id = R.id.authorRankingIconImageView;
      ImageView authorRankingIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (authorRankingIconImageView == null) {
        break missingId;
      }

      id = R.id.authorRankingTextView;
      TextView authorRankingTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorRankingTextView == null) {
        break missingId;
      }

      id = R.id.rankingGroup;
      Group rankingGroup = ViewBindings.findChildViewById(rootView, id);
      if (rankingGroup == null) {
        break missingId;
      }

      id = R.id.replyCreateTimeTextView;
      TextView replyCreateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.replyContentTextView;
      TextView replyContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (replyContentTextView == null) {
        break missingId;
      }

      id = R.id.likeReplyIconImageView;
      ImageView likeReplyIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (likeReplyIconImageView == null) {
        break missingId;
      }

      id = R.id.likeReplyCountTextView;
      TextView likeReplyCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeReplyCountTextView == null) {
        break missingId;
      }

      id = R.id.likeReplyTouchView;
      View likeReplyTouchView = ViewBindings.findChildViewById(rootView, id);
      if (likeReplyTouchView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new CommunityLayoutReplyVideoBinding((ConstraintLayout) rootView, profileImageView, authorNameTextView, authorRankingIconImageView, authorRankingTextView, rankingGroup, replyCreateTimeTextView, replyContentTextView, likeReplyIconImageView, likeReplyCountTextView, likeReplyTouchView);
    }
    // Example: if the first three views are found but authorRankingTextView is not, id equals
    // R.id.authorRankingTextView here. getResourceName then turns it into a
    // package:id/authorRankingTextView string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
