/*
 * Binds a reply layout whose ConstraintLayout root holds the author's details, the reply text,
 * three image arrangements and a like control, twenty required children in all. All arrangements
 * exist in the tree at once: a single image; a Two pair with its Group; and a ThreeMore set of
 * left, right-top and right-bottom images with a filter view, a text view and its Group. bind
 * demands all twenty whatever a reply contains. The binding changes no visibility or content, so
 * callers do that through the public fields.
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
 * Holds the views of community_layout_reply_images. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutReplyImagesBinding implements ViewBinding {
  /**
   * getRoot returns this unchanged. bind casts the root to ConstraintLayout, so a layout with
   * another root type fails with ClassCastException.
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
   * Group for the ranking views. As a ConstraintLayout helper it is a child view, so bind finds it
   * by id and requires it like any other view.
   */
  @NonNull
  public final Group rankingGroup;

  @NonNull
  public final TextView replyCreateTimeTextView;

  @NonNull
  public final TextView replyContentTextView;

  /**
   * The single-image slot is inflated and required even when the other arrangements are used.
   */
  @NonNull
  public final ImageView contentSingleImageView;

  @NonNull
  public final ImageView contentLeftTwoImageView;

  @NonNull
  public final ImageView contentRightTwoImageView;

  /**
   * Changing a ConstraintLayout Group's visibility applies it to the views that Group references,
   * so callers can show or hide the Two pair as one unit.
   */
  @NonNull
  public final Group communityTwoImagesGroup;

  @NonNull
  public final ImageView contentLeftThreeMoreImageView;

  @NonNull
  public final ImageView contentRightTopThreeMoreImageView;

  @NonNull
  public final ImageView contentRightBottomThreeMoreImageView;

  /**
   * Typed as a plain View, so any view class at this id passes bind.
   */
  @NonNull
  public final View threeMoreImagesFilterView;

  @NonNull
  public final TextView threeMoreImagesTextView;

  /**
   * Group for the ThreeMore set, switched as one unit in the same way as communityTwoImagesGroup.
   */
  @NonNull
  public final Group communityThreeMoreImagesGroup;

  @NonNull
  public final ImageView likeReplyIconImageView;

  @NonNull
  public final TextView likeReplyCountTextView;

  /**
   * Typed as a plain View, so it is accepted whatever its class.
   */
  @NonNull
  public final View likeReplyTouchView;

  private CommunityLayoutReplyImagesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView profileImageView, @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView, @NonNull TextView authorRankingTextView, @NonNull Group rankingGroup, @NonNull TextView replyCreateTimeTextView, @NonNull TextView replyContentTextView, @NonNull ImageView contentSingleImageView, @NonNull ImageView contentLeftTwoImageView, @NonNull ImageView contentRightTwoImageView, @NonNull Group communityTwoImagesGroup, @NonNull ImageView contentLeftThreeMoreImageView, @NonNull ImageView contentRightTopThreeMoreImageView, @NonNull ImageView contentRightBottomThreeMoreImageView, @NonNull View threeMoreImagesFilterView, @NonNull TextView threeMoreImagesTextView, @NonNull Group communityThreeMoreImagesGroup, @NonNull ImageView likeReplyIconImageView, @NonNull TextView likeReplyCountTextView, @NonNull View likeReplyTouchView) {
    this.rootView = rootView;
    this.profileImageView = profileImageView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.rankingGroup = rankingGroup;
    this.replyCreateTimeTextView = replyCreateTimeTextView;
    this.replyContentTextView = replyContentTextView;
    this.contentSingleImageView = contentSingleImageView;
    this.contentLeftTwoImageView = contentLeftTwoImageView;
    this.contentRightTwoImageView = contentRightTwoImageView;
    this.communityTwoImagesGroup = communityTwoImagesGroup;
    this.contentLeftThreeMoreImageView = contentLeftThreeMoreImageView;
    this.contentRightTopThreeMoreImageView = contentRightTopThreeMoreImageView;
    this.contentRightBottomThreeMoreImageView = contentRightBottomThreeMoreImageView;
    this.threeMoreImagesFilterView = threeMoreImagesFilterView;
    this.threeMoreImagesTextView = threeMoreImagesTextView;
    this.communityThreeMoreImagesGroup = communityThreeMoreImagesGroup;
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
  public static CommunityLayoutReplyImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is left unattached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutReplyImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent; parent
    // still shapes the layout params.
    View root = inflater.inflate(R.layout.community_layout_reply_images, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutReplyImagesBinding bind(@NonNull View rootView) {
    int id;
    // Twenty lookups run in declaration order. A null from findChildViewById breaks out with id
    // left on that view, and the remaining ids are never searched.
    missingId: {
      id = R.id.profileImageView;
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

      id = R.id.contentSingleImageView;
      ImageView contentSingleImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentSingleImageView == null) {
        break missingId;
      }

      id = R.id.contentLeftTwoImageView;
      ImageView contentLeftTwoImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentLeftTwoImageView == null) {
        break missingId;
      }

      id = R.id.contentRightTwoImageView;
      ImageView contentRightTwoImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentRightTwoImageView == null) {
        break missingId;
      }

      id = R.id.communityTwoImagesGroup;
      Group communityTwoImagesGroup = ViewBindings.findChildViewById(rootView, id);
      if (communityTwoImagesGroup == null) {
        break missingId;
      }

      id = R.id.contentLeftThreeMoreImageView;
      ImageView contentLeftThreeMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentLeftThreeMoreImageView == null) {
        break missingId;
      }

      id = R.id.contentRightTopThreeMoreImageView;
      ImageView contentRightTopThreeMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentRightTopThreeMoreImageView == null) {
        break missingId;
      }

      id = R.id.contentRightBottomThreeMoreImageView;
      ImageView contentRightBottomThreeMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentRightBottomThreeMoreImageView == null) {
        break missingId;
      }

      id = R.id.threeMoreImagesFilterView;
      View threeMoreImagesFilterView = ViewBindings.findChildViewById(rootView, id);
      if (threeMoreImagesFilterView == null) {
        break missingId;
      }

      id = R.id.threeMoreImagesTextView;
      TextView threeMoreImagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (threeMoreImagesTextView == null) {
        break missingId;
      }

      id = R.id.communityThreeMoreImagesGroup;
      // A view of the wrong class at any id, such as a non-Group here, throws ClassCastException
      // at the typed local instead of reaching the missing-id message.
      Group communityThreeMoreImagesGroup = ViewBindings.findChildViewById(rootView, id);
      if (communityThreeMoreImagesGroup == null) {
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

      // Reached only after all twenty lookups succeed. The cast to ConstraintLayout is the last
      // check before the binding exists.
      return new CommunityLayoutReplyImagesBinding((ConstraintLayout) rootView, profileImageView, authorNameTextView, authorRankingIconImageView, authorRankingTextView, rankingGroup, replyCreateTimeTextView, replyContentTextView, contentSingleImageView, contentLeftTwoImageView, contentRightTwoImageView, communityTwoImagesGroup, contentLeftThreeMoreImageView, contentRightTopThreeMoreImageView, contentRightBottomThreeMoreImageView, threeMoreImagesFilterView, threeMoreImagesTextView, communityThreeMoreImagesGroup, likeReplyIconImageView, likeReplyCountTextView, likeReplyTouchView);
    }
    // Example: if contentRightTwoImageView is the only missing view, nine lookups succeed and the
    // tenth breaks out. The message then carries the resource name of contentRightTwoImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
