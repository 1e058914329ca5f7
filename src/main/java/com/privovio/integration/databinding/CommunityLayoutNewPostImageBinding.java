/*
 * Binds community_layout_new_post_image, a FrameLayout holding two image views and a plain touch
 * view. Inflation ends in bind, which resolves the three ids in order and throws on the first that
 * is missing, so a returned binding always holds three non-null views. Listeners and images are
 * left to callers through the public fields.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of community_layout_new_post_image. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutNewPostImageBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's root must be one or a ClassCastException
   * follows.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView newPostSendImageImageView;

  @NonNull
  public final ImageView cancelUploadImageView;

  /**
   * Typed as a plain View, so any view class at this id is accepted.
   */
  @NonNull
  public final View cancelUploadImageTouchView;

  private CommunityLayoutNewPostImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView newPostSendImageImageView, @NonNull ImageView cancelUploadImageView, @NonNull View cancelUploadImageTouchView) {
    this.rootView = rootView;
    this.newPostSendImageImageView = newPostSendImageImageView;
    this.cancelUploadImageView = cancelUploadImageView;
    this.cancelUploadImageTouchView = cancelUploadImageTouchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutNewPostImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutNewPostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned root the layout's own view,
    // with layout params taken from parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.community_layout_new_post_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutNewPostImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.newPostSendImageImageView;
      ImageView newPostSendImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (newPostSendImageImageView == null) {
        break missingId;
      }

      id = R.id.cancelUploadImageView;
      ImageView cancelUploadImageView = ViewBindings.findChildViewById(rootView, id);
      if (cancelUploadImageView == null) {
        break missingId;
      }

      id = R.id.cancelUploadImageTouchView;
      View cancelUploadImageTouchView = ViewBindings.findChildViewById(rootView, id);
      if (cancelUploadImageTouchView == null) {
        break missingId;
      }

      return new CommunityLayoutNewPostImageBinding((FrameLayout) rootView, newPostSendImageImageView, cancelUploadImageView, cancelUploadImageTouchView);
    }
    // id still holds the last id tried: for example cancelUploadImageView, when only that view is
    // missing. Its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
