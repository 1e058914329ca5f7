/*
 * Binds a new-post screen whose ConstraintLayout root holds text views, touch targets, a content
 * LinearLayout, an included header, an EditText, a RecyclerView, three buttons and a FrameLayout.
 * bind differs from a plain lookup chain in two places. The root itself is also exposed as
 * newPostContainerConstraintLayout, and the included header is wrapped in its own binding through
 * CommunityLayoutNewPostHeaderBinding.bind. A missing child here throws a NullPointerException
 * naming its id. An exception from the nested bind propagates unchanged, since nothing catches it.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_activity_new_post. bind throws rather than return a binding with a missing view.
 */
public final class CommunityActivityNewPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView. bind takes it from the root by cast, not by a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout newPostContainerConstraintLayout;

  @NonNull
  public final TextView cancelNewPostTextView;

  @NonNull
  public final TextView newPostPageTitleTextView;

  @NonNull
  public final TextView sendNewPostTextView;

  /**
   * Typed as plain View, so any view class carrying cancelTouchView passes the lookup.
   */
  @NonNull
  public final View cancelTouchView;

  @NonNull
  public final Button sendTouchButton;

  @NonNull
  public final LinearLayout newPostPageContentConstrainLayout;

  /**
   * Holds a binding object rather than a view. The header's children are reached through that
   * binding's own fields.
   */
  @NonNull
  public final CommunityLayoutNewPostHeaderBinding newPostHeaderInclude;

  @NonNull
  public final EditText newPostTextContentEditText;

  @NonNull
  public final RecyclerView newPostImagesRecyclerView;

  @NonNull
  public final ImageButton communityPhotoImageButton;

  @NonNull
  public final ImageButton communityCameraImageButton;

  /**
   * Typed Button, so the view with id communityLabelStockImageButton must be a Button or subclass,
   * or bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final Button communityLabelStockImageButton;

  @NonNull
  public final FrameLayout labelStockPageContainerFrameLayout;

  /**
   * Fifteen arguments passed by position, including three TextViews in a row, two ImageButtons and
   * two Buttons. Changing order here requires the same change in bind's call, or views land in the
   * wrong fields without a compile error.
   */
  private CommunityActivityNewPostBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout newPostContainerConstraintLayout, @NonNull TextView cancelNewPostTextView, @NonNull TextView newPostPageTitleTextView, @NonNull TextView sendNewPostTextView, @NonNull View cancelTouchView, @NonNull Button sendTouchButton, @NonNull LinearLayout newPostPageContentConstrainLayout, @NonNull CommunityLayoutNewPostHeaderBinding newPostHeaderInclude, @NonNull EditText newPostTextContentEditText, @NonNull RecyclerView newPostImagesRecyclerView, @NonNull ImageButton communityPhotoImageButton, @NonNull ImageButton communityCameraImageButton, @NonNull Button communityLabelStockImageButton, @NonNull FrameLayout labelStockPageContainerFrameLayout) {
    this.rootView = rootView;
    this.newPostContainerConstraintLayout = newPostContainerConstraintLayout;
    this.cancelNewPostTextView = cancelNewPostTextView;
    this.newPostPageTitleTextView = newPostPageTitleTextView;
    this.sendNewPostTextView = sendNewPostTextView;
    this.cancelTouchView = cancelTouchView;
    this.sendTouchButton = sendTouchButton;
    this.newPostPageContentConstrainLayout = newPostPageContentConstrainLayout;
    this.newPostHeaderInclude = newPostHeaderInclude;
    this.newPostTextContentEditText = newPostTextContentEditText;
    this.newPostImagesRecyclerView = newPostImagesRecyclerView;
    this.communityPhotoImageButton = communityPhotoImageButton;
    this.communityCameraImageButton = communityCameraImageButton;
    this.communityLabelStockImageButton = communityLabelStockImageButton;
    this.labelStockPageContainerFrameLayout = labelStockPageContainerFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityNewPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the ConstraintLayout root has no layout params from a parent
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityNewPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout root itself, which bind
    // then casts.
    View root = inflater.inflate(R.layout.community_activity_new_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityNewPostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout throws
      // ClassCastException before a single id is checked.
      ConstraintLayout newPostContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.cancelNewPostTextView;
      TextView cancelNewPostTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelNewPostTextView == null) {
        break missingId;
      }

      id = R.id.newPostPageTitleTextView;
      TextView newPostPageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPostPageTitleTextView == null) {
        break missingId;
      }

      id = R.id.sendNewPostTextView;
      TextView sendNewPostTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendNewPostTextView == null) {
        break missingId;
      }

      id = R.id.cancelTouchView;
      View cancelTouchView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTouchView == null) {
        break missingId;
      }

      id = R.id.sendTouchButton;
      Button sendTouchButton = ViewBindings.findChildViewById(rootView, id);
      if (sendTouchButton == null) {
        break missingId;
      }

      id = R.id.newPostPageContentConstrainLayout;
      LinearLayout newPostPageContentConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPostPageContentConstrainLayout == null) {
        break missingId;
      }

      id = R.id.newPostHeaderInclude;
      // Looked up as a plain View, because the included layout's root is checked by the nested
      // bind and not here.
      View newPostHeaderInclude = ViewBindings.findChildViewById(rootView, id);
      if (newPostHeaderInclude == null) {
        break missingId;
      }
      // Runs right away, before the remaining lookups. If it throws, the later ids are never
      // checked and no message from this method is produced.
      CommunityLayoutNewPostHeaderBinding binding_newPostHeaderInclude = CommunityLayoutNewPostHeaderBinding.bind(newPostHeaderInclude);

      id = R.id.newPostTextContentEditText;
      EditText newPostTextContentEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPostTextContentEditText == null) {
        break missingId;
      }

      id = R.id.newPostImagesRecyclerView;
      RecyclerView newPostImagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newPostImagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.communityPhotoImageButton;
      ImageButton communityPhotoImageButton = ViewBindings.findChildViewById(rootView, id);
      if (communityPhotoImageButton == null) {
        break missingId;
      }

      id = R.id.communityCameraImageButton;
      ImageButton communityCameraImageButton = ViewBindings.findChildViewById(rootView, id);
      if (communityCameraImageButton == null) {
        break missingId;
      }

      id = R.id.communityLabelStockImageButton;
      Button communityLabelStockImageButton = ViewBindings.findChildViewById(rootView, id);
      if (communityLabelStockImageButton == null) {
        break missingId;
      }

      // Last lookup. If it fails, the header binding already built is dropped along with
      // everything else, and the message names label_stock_page_container_frameLayout.
      id = R.id.label_stock_page_container_frameLayout;
      FrameLayout labelStockPageContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelStockPageContainerFrameLayout == null) {
        break missingId;
      }

      // rootView is cast again for the root field. Both fields therefore refer to the same
      // ConstraintLayout.
      return new CommunityActivityNewPostBinding((ConstraintLayout) rootView, newPostContainerConstraintLayout, cancelNewPostTextView, newPostPageTitleTextView, sendNewPostTextView, cancelTouchView, sendTouchButton, newPostPageContentConstrainLayout, binding_newPostHeaderInclude, newPostTextContentEditText, newPostImagesRecyclerView, communityPhotoImageButton, communityCameraImageButton, communityLabelStockImageButton, labelStockPageContainerFrameLayout);
    }
    // Reached only through a break inside this method, so id is the last one assigned before a
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
