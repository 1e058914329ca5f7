/*
 * Wraps the photo preview layout: a PhotoView, two gradient Views and back and send ImageButtons
 * under a root FrameLayout. Both inflate overloads inflate the layout and call bind. bind resolves
 * the five ids in constructor order and either returns a binding with all five set or throws at
 * the first absent one. The ids share names with the photo detail binding, but each bind searches
 * only its own root.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.privovio.integration.R;

/**
 * Holds the views of chat_activity_photo_preview_image: the photo, its back and send buttons and the shades behind them.
 */
public final class ChatActivityPhotoPreviewImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as PhotoView, so bind needs the view under photoDetail_imageView in this layout to be
   * that class or a subclass.
   */
  @NonNull
  public final PhotoView photoDetailImageView;

  @NonNull
  public final View gradientTopView;

  @NonNull
  public final View gradientBottomView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final ImageButton sendImageButton;

  /**
   * Argument order in bind must follow this parameter list. The two Views and the two ImageButtons
   * each share a type, so a swap would compile unnoticed.
   */
  private ChatActivityPhotoPreviewImageBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoDetailImageView, @NonNull View gradientTopView, @NonNull View gradientBottomView, @NonNull ImageButton backImageButton, @NonNull ImageButton sendImageButton) {
    this.rootView = rootView;
    this.photoDetailImageView = photoDetailImageView;
    this.gradientTopView = gradientTopView;
    this.gradientBottomView = gradientBottomView;
    this.backImageButton = backImageButton;
    this.sendImageButton = sendImageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityPhotoPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityPhotoPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This resource differs from the detail layout, although some ids match, so bind below is tied
    // to chat_activity_photo_preview_image's tree.
    View root = inflater.inflate(R.layout.chat_activity_photo_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityPhotoPreviewImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup is the image. If it is missing, the exception names photoDetail_imageView
      // and the remaining ids are never searched.
      id = R.id.photoDetail_imageView;
      PhotoView photoDetailImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailImageView == null) {
        break missingId;
      }

      id = R.id.gradientTop_view;
      View gradientTopView = ViewBindings.findChildViewById(rootView, id);
      if (gradientTopView == null) {
        break missingId;
      }

      id = R.id.gradientBottom_view;
      View gradientBottomView = ViewBindings.findChildViewById(rootView, id);
      if (gradientBottomView == null) {
        break missingId;
      }

      // Only two buttons are looked up here, back and send. Unlike the detail binding, there is no
      // share button.
      id = R.id.back_imageButton;
      ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.send_imageButton;
      ImageButton sendImageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendImageButton == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. The returned binding holds the root and all five
      // found views.
      return new ChatActivityPhotoPreviewImageBinding((FrameLayout) rootView, photoDetailImageView, gradientTopView, gradientBottomView, backImageButton, sendImageButton);
    }
    // Converts the failing id to its resource name. For example, a missing send button gives a
    // name ending in id/send_imageButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
