/*
 * Wraps the inflated community_activity_photo_detail_image layout so callers reach its FrameLayout
 * root, image view and two image buttons as typed fields. Either inflate overload builds the view
 * tree and hands it to bind. bind looks up each child by id and creates the only instance through
 * the private constructor.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_activity_photo_detail_image. bind throws rather than return a binding with a missing view.
 */
public final class CommunityActivityPhotoDetailImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photoDetailImageView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final ImageButton downloadImageButton;

  /**
   * Private, so bind is the only way in, and bind passes only non-null views.
   */
  private CommunityActivityPhotoDetailImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoDetailImageView, @NonNull ImageButton backImageButton, @NonNull ImageButton downloadImageButton) {
    this.rootView = rootView;
    this.photoDetailImageView = photoDetailImageView;
    this.backImageButton = backImageButton;
    this.downloadImageButton = downloadImageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityPhotoDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityPhotoDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params without adding it. The addView call below does the adding, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.community_activity_photo_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityPhotoDetailImageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the first absent view. For
    // example, with backImageButton missing, the message ends in <package>:id/backImageButton.
    missingId: {
      id = R.id.photoDetailImageView;
      ImageView photoDetailImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailImageView == null) {
        break missingId;
      }

      id = R.id.backImageButton;
      ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.downloadImageButton;
      ImageButton downloadImageButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, but only after all
      // three lookups have succeeded.
      return new CommunityActivityPhotoDetailImageBinding((FrameLayout) rootView, photoDetailImageView, backImageButton, downloadImageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
