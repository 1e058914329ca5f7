/*
 * Binds a screen made of a ChatToolbar and a FragmentContainerView inside a LinearLayout root.
 * inflate builds the tree and passes it to bind. bind checks the toolbar first, then the
 * container, and either constructs the binding or throws a NullPointerException naming the first
 * missing id.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.chat.view.custom.ChatToolbar;
import com.privovio.integration.R;

/**
 * Holds the views of chat_sticker_activity_sticker_main. bind throws rather than return a binding with a missing view.
 */
public final class ChatStickerActivityStickerMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatToolbar chatStickerMainToolbar;

  /**
   * Only the reference is held. Nothing here adds or replaces a fragment inside it.
   */
  @NonNull
  public final FragmentContainerView chatStickerMainFragmentContainerView;

  private ChatStickerActivityStickerMainBinding(@NonNull LinearLayout rootView, @NonNull ChatToolbar chatStickerMainToolbar, @NonNull FragmentContainerView chatStickerMainFragmentContainerView) {
    this.rootView = rootView;
    this.chatStickerMainToolbar = chatStickerMainToolbar;
    this.chatStickerMainFragmentContainerView = chatStickerMainFragmentContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStickerActivityStickerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add getRoot() wherever it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatStickerActivityStickerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the LinearLayout root; attaching, when
    // asked, is done separately below.
    View root = inflater.inflate(R.layout.chat_sticker_activity_sticker_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStickerActivityStickerMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_sticker_main_toolbar;
      ChatToolbar chatStickerMainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerMainToolbar == null) {
        break missingId;
      }

      // Reached only when the toolbar was found, so a layout missing both views reports the
      // toolbar's id.
      id = R.id.chat_sticker_main_fragmentContainerView;
      FragmentContainerView chatStickerMainFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerMainFragmentContainerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout with another root type throws
      // ClassCastException here.
      return new ChatStickerActivityStickerMainBinding((LinearLayout) rootView, chatStickerMainToolbar, chatStickerMainFragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
