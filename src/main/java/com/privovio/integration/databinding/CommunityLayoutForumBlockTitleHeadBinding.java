/*
 * Binds the community_layout_forum_block_title_head layout, a ConstraintLayout root holding a
 * title text view, a fold-state image view and a plain click view. inflate builds the tree and
 * hands it to bind, which resolves those three children by id in that order.
 * CommunityLayoutForumBlockTitleBinding.bind also calls bind directly on an included copy of this
 * layout.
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
 * Holds the views of community_layout_forum_block_title_head. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutForumBlockTitleHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView folderHeadTitleTextView;

  @NonNull
  public final ImageView folderHeadFoldStateImageView;

  /**
   * Typed as plain View, so any view class with this id in the layout satisfies bind.
   */
  @NonNull
  public final View folderClickView;

  private CommunityLayoutForumBlockTitleHeadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView folderHeadTitleTextView, @NonNull ImageView folderHeadFoldStateImageView, @NonNull View folderClickView) {
    this.rootView = rootView;
    this.folderHeadTitleTextView = folderHeadTitleTextView;
    this.folderHeadFoldStateImageView = folderHeadFoldStateImageView;
    this.folderClickView = folderClickView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumBlockTitleHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumBlockTitleHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; a true attachToParent then requires a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.community_layout_forum_block_title_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumBlockTitleHeadBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup the block breaks with id pointing at that view. For example, a layout
    // with the title and image but no folderClickView breaks at the third check.
    missingId: {
      id = R.id.folderHeadTitleTextView;
      TextView folderHeadTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (folderHeadTitleTextView == null) {
        break missingId;
      }

      id = R.id.folderHeadFoldStateImageView;
      ImageView folderHeadFoldStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (folderHeadFoldStateImageView == null) {
        break missingId;
      }

      id = R.id.folderClickView;
      View folderClickView = ViewBindings.findChildViewById(rootView, id);
      if (folderClickView == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a non-ConstraintLayout root that has all
      // three children fails with ClassCastException rather than the missing-view message.
      return new CommunityLayoutForumBlockTitleHeadBinding((ConstraintLayout) rootView, folderHeadTitleTextView, folderHeadFoldStateImageView, folderClickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
