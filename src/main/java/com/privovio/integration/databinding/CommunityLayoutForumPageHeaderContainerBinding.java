/*
 * Binds the community_layout_forum_page_header_container layout. Its LinearLayout root holds an
 * announcement block with its text view, a promotion recycler view, and a post-write block with a
 * profile image, a text container, a hint image and a hint text view. inflate builds the tree and
 * passes its root to bind, which resolves the eight children by id in the order the fields are
 * declared. The first child not found stops the lookups and produces a NullPointerException naming
 * its id, so the constructor is only reached with every view present.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_layout_forum_page_header_container. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutForumPageHeaderContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this id must be a LinearLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout communityPromotionHeaderAnnouncementConstrainLayout;

  @NonNull
  public final TextView communityHeaderAnnouncementTextView;

  @NonNull
  public final RecyclerView communityHeaderPromotionRecyclerView;

  /**
   * bind searches for this and each later view from the root, not from inside this container, so
   * they are found wherever they sit under the root.
   */
  @NonNull
  public final LinearLayout communityHeaderPostWriteConstraintLayout;

  @NonNull
  public final ImageView communityHeaderPostWriteProfileImageView;

  @NonNull
  public final LinearLayout communityHeaderPostWriteTextConstraintLayout;

  @NonNull
  public final ImageView communityHeaderPostWriteHintImageView;

  @NonNull
  public final TextView communityHeaderPostWriteHintTextView;

  private CommunityLayoutForumPageHeaderContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout communityPromotionHeaderAnnouncementConstrainLayout, @NonNull TextView communityHeaderAnnouncementTextView, @NonNull RecyclerView communityHeaderPromotionRecyclerView, @NonNull LinearLayout communityHeaderPostWriteConstraintLayout, @NonNull ImageView communityHeaderPostWriteProfileImageView, @NonNull LinearLayout communityHeaderPostWriteTextConstraintLayout, @NonNull ImageView communityHeaderPostWriteHintImageView, @NonNull TextView communityHeaderPostWriteHintTextView) {
    this.rootView = rootView;
    this.communityPromotionHeaderAnnouncementConstrainLayout = communityPromotionHeaderAnnouncementConstrainLayout;
    this.communityHeaderAnnouncementTextView = communityHeaderAnnouncementTextView;
    this.communityHeaderPromotionRecyclerView = communityHeaderPromotionRecyclerView;
    this.communityHeaderPostWriteConstraintLayout = communityHeaderPostWriteConstraintLayout;
    this.communityHeaderPostWriteProfileImageView = communityHeaderPostWriteProfileImageView;
    this.communityHeaderPostWriteTextConstraintLayout = communityHeaderPostWriteTextConstraintLayout;
    this.communityHeaderPostWriteHintImageView = communityHeaderPostWriteHintImageView;
    this.communityHeaderPostWriteHintTextView = communityHeaderPostWriteHintTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPageHeaderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPageHeaderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does so when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.community_layout_forum_page_header_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPageHeaderContainerBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the first missing view's id. For example, with
    // communityHeaderPromotionRecyclerView absent, the announcement block and its text pass and
    // the third check breaks, so later views are never looked up.
    missingId: {
      id = R.id.communityPromotionHeaderAnnouncementConstrainLayout;
      LinearLayout communityPromotionHeaderAnnouncementConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityPromotionHeaderAnnouncementConstrainLayout == null) {
        break missingId;
      }

      id = R.id.communityHeaderAnnouncementTextView;
      TextView communityHeaderAnnouncementTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityHeaderAnnouncementTextView == null) {
        break missingId;
      }

      id = R.id.communityHeaderPromotionRecyclerView;
      RecyclerView communityHeaderPromotionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (communityHeaderPromotionRecyclerView == null) {
        break missingId;
      }

      id = R.id.communityHeaderPostWriteConstraintLayout;
      LinearLayout communityHeaderPostWriteConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityHeaderPostWriteConstraintLayout == null) {
        break missingId;
      }

      id = R.id.communityHeaderPostWriteProfileImageView;
      ImageView communityHeaderPostWriteProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (communityHeaderPostWriteProfileImageView == null) {
        break missingId;
      }

      // Checked after the profile image, so if both that image and this container are absent, only
      // the profile image's id is reported.
      id = R.id.communityHeaderPostWriteTextConstraintLayout;
      LinearLayout communityHeaderPostWriteTextConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityHeaderPostWriteTextConstraintLayout == null) {
        break missingId;
      }

      id = R.id.communityHeaderPostWriteHintImageView;
      ImageView communityHeaderPostWriteHintImageView = ViewBindings.findChildViewById(rootView, id);
      if (communityHeaderPostWriteHintImageView == null) {
        break missingId;
      }

      id = R.id.communityHeaderPostWriteHintTextView;
      TextView communityHeaderPostWriteHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityHeaderPostWriteHintTextView == null) {
        break missingId;
      }

      // All eight lookups passed. The root cast throws ClassCastException if the layout's root is
      // not a LinearLayout, which is the only failure left at this point.
      return new CommunityLayoutForumPageHeaderContainerBinding((LinearLayout) rootView, communityPromotionHeaderAnnouncementConstrainLayout, communityHeaderAnnouncementTextView, communityHeaderPromotionRecyclerView, communityHeaderPostWriteConstraintLayout, communityHeaderPostWriteProfileImageView, communityHeaderPostWriteTextConstraintLayout, communityHeaderPostWriteHintImageView, communityHeaderPostWriteHintTextView);
    }
    // getResourceName maps the int id to its package:id/entry name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
