/*
 * Binds a single-photo layout: a FrameLayout root holding one ImageView. inflate feeds the
 * inflated root to bind, which either returns a binding with photoImageView set or throws naming
 * that id.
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
 * Holds the views of community_layout_photo_single. bind throws rather than return a binding with a missing view.
 */
public final class CommunityLayoutPhotoSingleBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so another root type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photoImageView;

  private CommunityLayoutPhotoSingleBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoImageView) {
    this.rootView = rootView;
    this.photoImageView = photoImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutPhotoSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutPhotoSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the attaching happens through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.community_layout_photo_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutPhotoSingleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      return new CommunityLayoutPhotoSingleBinding((FrameLayout) rootView, photoImageView);
    }
    // Reached only when photoImageView was not found, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
