/*
 * Binds the community_layout_forum_header_promotion layout. Its ConstraintLayout root holds a
 * promotion image; the author's profile image, name, ranking icon and ranking text; and the
 * promotion's title and creation time. inflate builds the tree and passes it to bind, which
 * resolves the seven children by id in that order and throws for the first one it cannot find. A
 * returned binding therefore holds a non-null reference in every field, each pointing into the
 * view tree rooted at getRoot.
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
 * Holds the views of community_layout_forum_header_promotion. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutForumHeaderPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView promotionImageContentImageView;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final ImageView authorRankingIconImageView;

  @NonNull
  public final TextView authorRankingTextView;

  @NonNull
  public final TextView promotionTitleTextView;

  @NonNull
  public final TextView promotionCreateTimeTextView;

  private CommunityLayoutForumHeaderPromotionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView promotionImageContentImageView, @NonNull ImageView profileImageView, @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView, @NonNull TextView authorRankingTextView, @NonNull TextView promotionTitleTextView, @NonNull TextView promotionCreateTimeTextView) {
    this.rootView = rootView;
    this.promotionImageContentImageView = promotionImageContentImageView;
    this.profileImageView = profileImageView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.promotionTitleTextView = promotionTitleTextView;
    this.promotionCreateTimeTextView = promotionCreateTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumHeaderPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumHeaderPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to attach. parent is still passed so its layout
    // params apply, and the addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.community_layout_forum_header_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumHeaderPromotionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated just before each lookup, so a break leaves it naming the view that was not
    // found. With authorRankingIconImageView absent, the first three checks pass and the fourth
    // breaks.
    missingId: {
      id = R.id.promotionImageContentImageView;
      ImageView promotionImageContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (promotionImageContentImageView == null) {
        break missingId;
      }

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

      // The title and creation-time views are checked last, so they are reported only when all
      // five image and author views above are present.
      id = R.id.promotionTitleTextView;
      TextView promotionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (promotionTitleTextView == null) {
        break missingId;
      }

      id = R.id.promotionCreateTimeTextView;
      TextView promotionCreateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (promotionCreateTimeTextView == null) {
        break missingId;
      }

      // Only reached when all seven lookups return non-null. The root cast here throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new CommunityLayoutForumHeaderPromotionBinding((ConstraintLayout) rootView, promotionImageContentImageView, profileImageView, authorNameTextView, authorRankingIconImageView, authorRankingTextView, promotionTitleTextView, promotionCreateTimeTextView);
    }
    // The numeric id is turned into its package:id/entry resource name, so the exception names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
