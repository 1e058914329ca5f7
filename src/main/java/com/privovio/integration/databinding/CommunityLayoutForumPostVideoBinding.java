/*
 * Wraps one inflated video forum post tree and hands out its views as final fields: the same
 * eleven views as the text post binding, plus a thumbnail ImageView, a FrameLayout and a
 * ProgressBar. Both inflate overloads end in bind, which finds each child by resource ID in field
 * order and builds the instance only when all are present. Unlike the other post bindings, bind
 * casts the root to ConstraintLayout before any lookup. It also exposes that same root object a
 * second time as postContainerConstrainLayout.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_layout_forum_post_video. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutForumPostVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child: bind fills it with rootView itself, so this field and getRoot() always refer to
   * the same view.
   */
  @NonNull
  public final ConstraintLayout postContainerConstrainLayout;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final ImageView authorRankingIconImageView;

  @NonNull
  public final TextView authorRankingTextView;

  @NonNull
  public final Group rankingGroup;

  @NonNull
  public final TextView postCreateTimeTextView;

  @NonNull
  public final ImageView moreActionImageView;

  /**
   * Plain View type, so a view of any class with this ID passes the lookup.
   */
  @NonNull
  public final View moreActionTouchView;

  @NonNull
  public final RecyclerView stockTagContainerRecyclerView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView readMoreTextView;

  @NonNull
  public final ImageView videoThumbnailImageView;

  /**
   * Found under the ID video_play_container_frameLayout, whose form differs from this field name.
   */
  @NonNull
  public final FrameLayout videoPlayContainerFrameLayout;

  @NonNull
  public final ProgressBar videoLoadingProgressBar;

  /**
   * Private, so instances come only from bind, which passes rootView for both the first and second
   * parameters.
   */
  private CommunityLayoutForumPostVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout postContainerConstrainLayout, @NonNull ImageView profileImageView, @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView, @NonNull TextView authorRankingTextView, @NonNull Group rankingGroup, @NonNull TextView postCreateTimeTextView, @NonNull ImageView moreActionImageView, @NonNull View moreActionTouchView, @NonNull RecyclerView stockTagContainerRecyclerView, @NonNull TextView contentTextView, @NonNull TextView readMoreTextView, @NonNull ImageView videoThumbnailImageView, @NonNull FrameLayout videoPlayContainerFrameLayout, @NonNull ProgressBar videoLoadingProgressBar) {
    this.rootView = rootView;
    this.postContainerConstrainLayout = postContainerConstrainLayout;
    this.profileImageView = profileImageView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.rankingGroup = rankingGroup;
    this.postCreateTimeTextView = postCreateTimeTextView;
    this.moreActionImageView = moreActionImageView;
    this.moreActionTouchView = moreActionTouchView;
    this.stockTagContainerRecyclerView = stockTagContainerRecyclerView;
    this.contentTextView = contentTextView;
    this.readMoreTextView = readMoreTextView;
    this.videoThumbnailImageView = videoThumbnailImageView;
    this.videoPlayContainerFrameLayout = videoPlayContainerFrameLayout;
    this.videoLoadingProgressBar = videoLoadingProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPostVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no layout params from a container, not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPostVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from it. The false makes inflate return the new
    // root rather than parent, and bind depends on that because it casts and searches this exact
    // view.
    View root = inflater.inflate(R.layout.community_layout_forum_post_video, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; with null this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPostVideoBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress, so the throw after the block can name the missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when child views are also missing; in the other post bindings the
      // cast comes last.
      ConstraintLayout postContainerConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.profileImageView;
      // findChildViewById scans the children of rootView and their descendants, in field order;
      // with several views missing, only the earliest is reported.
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

      id = R.id.postCreateTimeTextView;
      TextView postCreateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (postCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.moreActionImageView;
      ImageView moreActionImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreActionImageView == null) {
        break missingId;
      }

      id = R.id.moreActionTouchView;
      View moreActionTouchView = ViewBindings.findChildViewById(rootView, id);
      if (moreActionTouchView == null) {
        break missingId;
      }

      id = R.id.stockTagContainerRecyclerView;
      RecyclerView stockTagContainerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stockTagContainerRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.readMoreTextView;
      TextView readMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (readMoreTextView == null) {
        break missingId;
      }

      id = R.id.videoThumbnailImageView;
      ImageView videoThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailImageView == null) {
        break missingId;
      }

      // Because of this ID's form, a missing container produces a message ending in
      // id/video_play_container_frameLayout, not in the field name.
      id = R.id.video_play_container_frameLayout;
      FrameLayout videoPlayContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.videoLoadingProgressBar;
      // A view with this ID that is not a ProgressBar fails with ClassCastException at this
      // assignment, not with the missing-view message.
      ProgressBar videoLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingProgressBar == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, filling both rootView and
      // postContainerConstrainLayout with the same object.
      return new CommunityLayoutForumPostVideoBinding((ConstraintLayout) rootView, postContainerConstrainLayout, profileImageView, authorNameTextView, authorRankingIconImageView, authorRankingTextView, rankingGroup, postCreateTimeTextView, moreActionImageView, moreActionTouchView, stockTagContainerRecyclerView, contentTextView, readMoreTextView, videoThumbnailImageView, videoPlayContainerFrameLayout, videoLoadingProgressBar);
    }
    // Example: with only videoThumbnailImageView missing, id holds R.id.videoThumbnailImageView
    // and getResourceName returns its full name, ending in id/videoThumbnailImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
