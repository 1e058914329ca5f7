/*
 * Binds a FrameLayout root holding a single ImageView. bind either returns a binding around that
 * image or throws a NullPointerException naming chat_sticker_single_imageView.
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
 * Holds the views of chat_sticker_layout_single_sticker. bind throws rather than return a binding with a missing view.
 */
public final class ChatStickerLayoutSingleStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child held. No image is loaded into it here.
   */
  @NonNull
  public final ImageView chatStickerSingleImageView;

  private ChatStickerLayoutSingleStickerBinding(@NonNull FrameLayout rootView, @NonNull ImageView chatStickerSingleImageView) {
    this.rootView = rootView;
    this.chatStickerSingleImageView = chatStickerSingleImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStickerLayoutSingleStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatStickerLayoutSingleStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attachToRoot false, so the returned view is the FrameLayout
    // root carrying layout params taken from parent.
    View root = inflater.inflate(R.layout.chat_sticker_layout_single_sticker, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the root is already a child of parent by the time bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStickerLayoutSingleStickerBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the break path can only report chat_sticker_single_imageView.
    missingId: {
      id = R.id.chat_sticker_single_imageView;
      ImageView chatStickerSingleImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerSingleImageView == null) {
        break missingId;
      }

      // Cast to FrameLayout. A layout whose root is another type throws ClassCastException here.
      return new ChatStickerLayoutSingleStickerBinding((FrameLayout) rootView, chatStickerSingleImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
