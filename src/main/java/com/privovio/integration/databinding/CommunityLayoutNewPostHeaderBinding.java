/*
 * Binds the header of a new post, a ConstraintLayout whose nine required children cover the
 * author's picture, name and ranking, the creation time, a more-action image and touch view, and a
 * stock-tag RecyclerView. inflate builds the view tree and passes its root to bind, which looks
 * the ids up in declaration order. It constructs the binding only when all nine are present and
 * otherwise throws, naming the first missing id. Callers then work through the final fields,
 * because the binding itself sets no listeners, adapters or text.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_layout_new_post_header. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutNewPostHeaderBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. bind casts the root to ConstraintLayout, so a layout with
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
   * A ConstraintLayout Group is itself a child view that draws nothing, which is why bind finds it
   * by id like the other views and requires it the same way.
   */
  @NonNull
  public final Group rankingGroup;

  @NonNull
  public final TextView postCreateTimeTextView;

  @NonNull
  public final ImageView moreActionImageView;

  /**
   * Typed as a plain View, so any view class at this id satisfies bind.
   */
  @NonNull
  public final View moreActionTouchView;

  /**
   * bind only locates this RecyclerView, and any adapter has to be attached by the caller.
   */
  @NonNull
  public final RecyclerView stockTagContainerRecyclerView;

  private CommunityLayoutNewPostHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView profileImageView, @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView, @NonNull TextView authorRankingTextView, @NonNull Group rankingGroup, @NonNull TextView postCreateTimeTextView, @NonNull ImageView moreActionImageView, @NonNull View moreActionTouchView, @NonNull RecyclerView stockTagContainerRecyclerView) {
    this.rootView = rootView;
    this.profileImageView = profileImageView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.rankingGroup = rankingGroup;
    this.postCreateTimeTextView = postCreateTimeTextView;
    this.moreActionImageView = moreActionImageView;
    this.moreActionTouchView = moreActionTouchView;
    this.stockTagContainerRecyclerView = stockTagContainerRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutNewPostHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutNewPostHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent, while
    // parent still supplies the layout params; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.community_layout_new_post_header, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutNewPostHeaderBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches below the root, not the root itself, and returns
    // null on a miss. id is set before each search, so a break leaves it on the missing view.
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

      return new CommunityLayoutNewPostHeaderBinding((ConstraintLayout) rootView, profileImageView, authorNameTextView, authorRankingIconImageView, authorRankingTextView, rankingGroup, postCreateTimeTextView, moreActionImageView, moreActionTouchView, stockTagContainerRecyclerView);
    }
    // Example: a layout lacking only moreActionTouchView passes the first seven lookups and breaks
    // at the eighth. stockTagContainerRecyclerView is never searched, and the message names
    // moreActionTouchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
