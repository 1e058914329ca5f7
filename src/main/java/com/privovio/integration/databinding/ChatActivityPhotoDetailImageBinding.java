/*
 * Wraps the full-screen photo layout: a background View, a SwipeDismissFrameLayout, a PhotoView,
 * two gradient Views and three ImageButtons, all under a root FrameLayout. Both inflate overloads
 * inflate the layout and call bind. bind checks the eight ids one after another in constructor
 * order. At the first missing id it throws NullPointerException with that id's resource name.
 * Otherwise it passes the root and all eight views to the private constructor, which stores them
 * in final fields.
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
import com.privovio.chat.view.photo.detail.SwipeDismissFrameLayout;
import com.privovio.integration.R;

/**
 * Holds the views of chat_activity_photo_detail_image. bind throws rather than return a binding with a missing view.
 */
public final class ChatActivityPhotoDetailImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View imageBackgroundView;

  @NonNull
  public final SwipeDismissFrameLayout swipeDismissFrameLayout;

  @NonNull
  public final PhotoView photoDetailImageView;

  /**
   * Like imageBackgroundView and gradientBottomView, this is held as a plain View with no narrower
   * type required.
   */
  @NonNull
  public final View gradientTopView;

  @NonNull
  public final View gradientBottomView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final ImageButton shareImageButton;

  @NonNull
  public final ImageButton sendImageButton;

  /**
   * Parameter order here must match the argument order in bind. Five of the parameters are View or
   * ImageButton, so swapping two same-typed ones would still compile but bind the wrong views.
   */
  private ChatActivityPhotoDetailImageBinding(@NonNull FrameLayout rootView, @NonNull View imageBackgroundView, @NonNull SwipeDismissFrameLayout swipeDismissFrameLayout, @NonNull PhotoView photoDetailImageView, @NonNull View gradientTopView, @NonNull View gradientBottomView, @NonNull ImageButton backImageButton, @NonNull ImageButton shareImageButton, @NonNull ImageButton sendImageButton) {
    this.rootView = rootView;
    this.imageBackgroundView = imageBackgroundView;
    this.swipeDismissFrameLayout = swipeDismissFrameLayout;
    this.photoDetailImageView = photoDetailImageView;
    this.gradientTopView = gradientTopView;
    this.gradientBottomView = gradientBottomView;
    this.backImageButton = backImageButton;
    this.shareImageButton = shareImageButton;
    this.sendImageButton = sendImageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityPhotoDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityPhotoDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, and addView attaches it
    // afterwards, so a non-null parent is required in that case.
    View root = inflater.inflate(R.layout.chat_activity_photo_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityPhotoDetailImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups start here, and the first null one decides the message. For example, if the
      // background is present but swipeDismiss_frameLayout is absent, the name ends in
      // id/swipeDismiss_frameLayout.
      id = R.id.imageBackground_view;
      View imageBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundView == null) {
        break missingId;
      }

      // The assignment casts to SwipeDismissFrameLayout. A different class under this id throws
      // ClassCastException instead of the missing-view error.
      id = R.id.swipeDismiss_frameLayout;
      SwipeDismissFrameLayout swipeDismissFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeDismissFrameLayout == null) {
        break missingId;
      }

      // The PhotoView comes from the PhotoView library. This id is searched from the root, not
      // from inside the swipe layout, so bind does not check how the two are nested.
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

      // The three buttons are resolved last. A layout missing any of them still fails only after
      // the image and gradient views have been found.
      id = R.id.back_imageButton;
      ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.share_imageButton;
      ImageButton shareImageButton = ViewBindings.findChildViewById(rootView, id);
      if (shareImageButton == null) {
        break missingId;
      }

      id = R.id.send_imageButton;
      ImageButton sendImageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendImageButton == null) {
        break missingId;
      }

      // The unchecked cast requires the root of this layout to be a FrameLayout; any other root
      // type throws ClassCastException.
      return new ChatActivityPhotoDetailImageBinding((FrameLayout) rootView, imageBackgroundView, swipeDismissFrameLayout, photoDetailImageView, gradientTopView, gradientBottomView, backImageButton, shareImageButton, sendImageButton);
    }
    // id holds the last id tried, which is the one that came back null, because each failure
    // breaks out right after the assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
