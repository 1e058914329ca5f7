/*
 * Binds the community_item_comment_dialog_fragment layout, a ConstraintLayout root holding an
 * avatar, nickname, time, comment text, like icon, like count and a more image. inflate creates
 * the tree and passes its root to bind, which takes the root as
 * communityCommentSingleConstraintLayout and then resolves the seven children by id in that fixed
 * order. The first child not found ends the lookups and becomes the subject of a
 * NullPointerException, so the constructor only ever receives non-null views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_item_comment_dialog_fragment. bind throws rather than return a binding with a missing view.
 */
public final class CommunityItemCommentDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView, since bind casts the root into this field rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout communityCommentSingleConstraintLayout;

  @NonNull
  public final ImageView communityAvatarImageView;

  @NonNull
  public final TextView communityNicknameTextView;

  @NonNull
  public final TextView communityCommentTimeTextView;

  @NonNull
  public final TextView communityCommentTextView;

  @NonNull
  public final ImageView communityLikeIconImageView;

  @NonNull
  public final TextView communityLikeCountTextView;

  @NonNull
  public final ImageView communityMoreImageView;

  private CommunityItemCommentDialogFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout communityCommentSingleConstraintLayout, @NonNull ImageView communityAvatarImageView, @NonNull TextView communityNicknameTextView, @NonNull TextView communityCommentTimeTextView, @NonNull TextView communityCommentTextView, @NonNull ImageView communityLikeIconImageView, @NonNull TextView communityLikeCountTextView, @NonNull ImageView communityMoreImageView) {
    this.rootView = rootView;
    this.communityCommentSingleConstraintLayout = communityCommentSingleConstraintLayout;
    this.communityAvatarImageView = communityAvatarImageView;
    this.communityNicknameTextView = communityNicknameTextView;
    this.communityCommentTimeTextView = communityCommentTimeTextView;
    this.communityCommentTextView = communityCommentTextView;
    this.communityLikeIconImageView = communityLikeIconImageView;
    this.communityLikeCountTextView = communityLikeCountTextView;
    this.communityMoreImageView = communityMoreImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemCommentDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemCommentDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. parent is used only for layout params here and for the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.community_item_comment_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemCommentDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before any id is assigned. A root of another type throws ClassCastException here, so
      // the missing-view message never covers the root.
      ConstraintLayout communityCommentSingleConstraintLayout = (ConstraintLayout) rootView;

      // Lookup order decides which id is reported when several are absent. With both the avatar
      // and the like count missing, the block breaks at the avatar and only
      // communityAvatarImageView is named.
      id = R.id.communityAvatarImageView;
      ImageView communityAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (communityAvatarImageView == null) {
        break missingId;
      }

      id = R.id.communityNicknameTextView;
      TextView communityNicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityNicknameTextView == null) {
        break missingId;
      }

      id = R.id.communityCommentTimeTextView;
      TextView communityCommentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityCommentTimeTextView == null) {
        break missingId;
      }

      id = R.id.communityCommentTextView;
      TextView communityCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityCommentTextView == null) {
        break missingId;
      }

      // Reached only after the avatar and the three text views above were found; a failure from
      // here on still discards them and throws.
      id = R.id.communityLikeIconImageView;
      ImageView communityLikeIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (communityLikeIconImageView == null) {
        break missingId;
      }

      id = R.id.communityLikeCountTextView;
      TextView communityLikeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityLikeCountTextView == null) {
        break missingId;
      }

      id = R.id.communityMoreImageView;
      ImageView communityMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (communityMoreImageView == null) {
        break missingId;
      }

      // All seven lookups succeeded. The cast repeats the one made into
      // communityCommentSingleConstraintLayout, so both constructor arguments are the same view.
      return new CommunityItemCommentDialogFragmentBinding((ConstraintLayout) rootView, communityCommentSingleConstraintLayout, communityAvatarImageView, communityNicknameTextView, communityCommentTimeTextView, communityCommentTextView, communityLikeIconImageView, communityLikeCountTextView, communityMoreImageView);
    }
    // getResourceName turns the int id into a package:id/entry name, so the message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
