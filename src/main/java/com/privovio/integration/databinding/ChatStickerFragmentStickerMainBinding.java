/*
 * Binds a LinearLayout root holding a RecyclerView and a download-all Button. Both inflate
 * overloads feed the inflated root to bind. bind looks up the recycler view, then the button, and
 * returns the binding only if both exist. Otherwise it throws a NullPointerException naming the id
 * that failed.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of chat_sticker_fragment_sticker_main. bind throws rather than return a binding with a missing view.
 */
public final class ChatStickerFragmentStickerMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView is held. No adapter or layout manager is set here, so callers must
   * supply both before it shows items.
   */
  @NonNull
  public final RecyclerView chatStickerStickersRecyclerView;

  @NonNull
  public final Button chatStickerDownloadAllButton;

  private ChatStickerFragmentStickerMainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView chatStickerStickersRecyclerView, @NonNull Button chatStickerDownloadAllButton) {
    this.rootView = rootView;
    this.chatStickerStickersRecyclerView = chatStickerStickersRecyclerView;
    this.chatStickerDownloadAllButton = chatStickerDownloadAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStickerFragmentStickerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes have no parent to produce layout params from.
    // Callers that need them should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatStickerFragmentStickerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attachToRoot is false. Attachment, if
    // requested, happens in the next step.
    View root = inflater.inflate(R.layout.chat_sticker_fragment_sticker_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStickerFragmentStickerMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both views are missing the message names
      // chat_sticker_stickers_recyclerView.
      id = R.id.chat_sticker_stickers_recyclerView;
      RecyclerView chatStickerStickersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerStickersRecyclerView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_all_button;
      Button chatStickerDownloadAllButton = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDownloadAllButton == null) {
        break missingId;
      }

      // Both children are non-null here. The cast fails only if the layout's root is not a
      // LinearLayout.
      return new ChatStickerFragmentStickerMainBinding((LinearLayout) rootView, chatStickerStickersRecyclerView, chatStickerDownloadAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
