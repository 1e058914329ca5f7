/*
 * Binds a video post layout with a thumbnail, a VIP marker image, a title and a release date under
 * a ConstraintLayout root. Calls flow from either inflate overload into bind. bind resolves the
 * four children in field order and constructs the binding only when each one is present. getRoot
 * then returns the same root that was passed to bind.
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
 * Holds the views of community_layout_video_post. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutVideoPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoThumbnailImageView;

  /**
   * Looked up by R.id.vipOnlyImageView, the same id CommunityLayoutWritingPostBinding uses, so
   * both layouts expose this marker under one name.
   */
  @NonNull
  public final ImageView vipOnlyImageView;

  @NonNull
  public final TextView videoTitleTextView;

  @NonNull
  public final TextView videoReleaseDateTextView;

  private CommunityLayoutVideoPostBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView videoThumbnailImageView, @NonNull ImageView vipOnlyImageView, @NonNull TextView videoTitleTextView, @NonNull TextView videoReleaseDateTextView) {
    this.rootView = rootView;
    this.videoThumbnailImageView = videoThumbnailImageView;
    this.vipOnlyImageView = vipOnlyImageView;
    this.videoTitleTextView = videoTitleTextView;
    this.videoReleaseDateTextView = videoReleaseDateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutVideoPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutVideoPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is this layout's root, which bind casts and
    // searches.
    View root = inflater.inflate(R.layout.community_layout_video_post, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutVideoPostBinding bind(@NonNull View rootView) {
    // Tracks the current lookup. Example: if the thumbnail and VIP image are found but
    // videoTitleTextView is missing, the break leaves id at R.id.videoTitleTextView, and
    // videoReleaseDateTextView is never searched.
    int id;
    missingId: {
      id = R.id.videoThumbnailImageView;
      ImageView videoThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.vipOnlyImageView;
      ImageView vipOnlyImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipOnlyImageView == null) {
        break missingId;
      }

      id = R.id.videoTitleTextView;
      TextView videoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTextView == null) {
        break missingId;
      }

      id = R.id.videoReleaseDateTextView;
      TextView videoReleaseDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoReleaseDateTextView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new CommunityLayoutVideoPostBinding((ConstraintLayout) rootView, videoThumbnailImageView, vipOnlyImageView, videoTitleTextView, videoReleaseDateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the id's resource name from getResourceName, so the failing view can be
    // matched to the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
