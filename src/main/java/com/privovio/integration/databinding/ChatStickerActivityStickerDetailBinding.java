/*
 * Gives typed access to nine child views of a sticker detail screen laid out in a LinearLayout.
 * These are a toolbar, a folder icon, name and description, a download button, a progress bar with
 * an info text, a retry image and a recycler view. inflate creates the view tree and hands it to
 * bind. bind checks the children one by one in that order and returns a binding only when all nine
 * were found. The fields are final and public, so callers can read or configure each view but
 * cannot replace it after binding.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.chat.view.custom.ChatToolbar;
import com.privovio.integration.R;

/**
 * Holds the views of chat_sticker_activity_sticker_detail. bind throws rather than return a binding with a missing view.
 */
public final class ChatStickerActivityStickerDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Accepts whatever view carries chat_sticker_detail_toolbar, as long as it is a ChatToolbar or a
   * subclass.
   */
  @NonNull
  public final ChatToolbar chatStickerDetailToolbar;

  @NonNull
  public final ImageView chatStickerDetailFolderIconImageView;

  @NonNull
  public final TextView chatStickerDetailFolderNameTextView;

  @NonNull
  public final TextView chatStickerDetailFolderDescriptionTextView;

  /**
   * The download button, progress bar, info text and retry image are all held at once. Nothing in
   * this class changes their visibility, so callers decide which of them shows.
   */
  @NonNull
  public final Button chatStickerDetailDownloadSingleButton;

  @NonNull
  public final ProgressBar chatStickerDetailDownloadProgressingProgressBar;

  @NonNull
  public final TextView chatStickerDetailDownloadProgressingInfoTextView;

  @NonNull
  public final ImageView chatStickerDetailDownloadFailedRetryImageView;

  @NonNull
  public final RecyclerView chatStickerDetailStickersRecyclerView;

  /**
   * bind passes the nine children by position. Several share a type: three TextViews and two
   * ImageViews. Swapping two of them here or in the call would still compile but put views in the
   * wrong fields, so both must change together.
   */
  private ChatStickerActivityStickerDetailBinding(@NonNull LinearLayout rootView, @NonNull ChatToolbar chatStickerDetailToolbar, @NonNull ImageView chatStickerDetailFolderIconImageView, @NonNull TextView chatStickerDetailFolderNameTextView, @NonNull TextView chatStickerDetailFolderDescriptionTextView, @NonNull Button chatStickerDetailDownloadSingleButton, @NonNull ProgressBar chatStickerDetailDownloadProgressingProgressBar, @NonNull TextView chatStickerDetailDownloadProgressingInfoTextView, @NonNull ImageView chatStickerDetailDownloadFailedRetryImageView, @NonNull RecyclerView chatStickerDetailStickersRecyclerView) {
    this.rootView = rootView;
    this.chatStickerDetailToolbar = chatStickerDetailToolbar;
    this.chatStickerDetailFolderIconImageView = chatStickerDetailFolderIconImageView;
    this.chatStickerDetailFolderNameTextView = chatStickerDetailFolderNameTextView;
    this.chatStickerDetailFolderDescriptionTextView = chatStickerDetailFolderDescriptionTextView;
    this.chatStickerDetailDownloadSingleButton = chatStickerDetailDownloadSingleButton;
    this.chatStickerDetailDownloadProgressingProgressBar = chatStickerDetailDownloadProgressingProgressBar;
    this.chatStickerDetailDownloadProgressingInfoTextView = chatStickerDetailDownloadProgressingInfoTextView;
    this.chatStickerDetailDownloadFailedRetryImageView = chatStickerDetailDownloadFailedRetryImageView;
    this.chatStickerDetailStickersRecyclerView = chatStickerDetailStickersRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStickerActivityStickerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The root's layout_ attributes then have no
    // parent to produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatStickerActivityStickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root. With true, the inflater
    // would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.chat_sticker_activity_sticker_detail, parent, false);
    if (attachToParent) {
      // The root already carries the layout params derived from parent, so addView keeps the width
      // and height declared in the layout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStickerActivityStickerDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still readable after a break.
    int id;
    missingId: {
      id = R.id.chat_sticker_detail_toolbar;
      ChatToolbar chatStickerDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDetailToolbar == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_folder_icon_imageView;
      // The assignment casts the looked-up view to ImageView. A view with this id but of another
      // type throws ClassCastException instead of taking the break path.
      ImageView chatStickerDetailFolderIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDetailFolderIconImageView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_folder_name_textView;
      TextView chatStickerDetailFolderNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDetailFolderNameTextView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_folder_description_textView;
      TextView chatStickerDetailFolderDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDetailFolderDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_download_single_button;
      Button chatStickerDetailDownloadSingleButton = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDetailDownloadSingleButton == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_download_progressing_progressBar;
      ProgressBar chatStickerDetailDownloadProgressingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDetailDownloadProgressingProgressBar == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_download_progressing_info_textView;
      TextView chatStickerDetailDownloadProgressingInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDetailDownloadProgressingInfoTextView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_download_failed_retry_imageView;
      ImageView chatStickerDetailDownloadFailedRetryImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDetailDownloadFailedRetryImageView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_stickers_recyclerView;
      RecyclerView chatStickerDetailStickersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDetailStickersRecyclerView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views, which is what lets every field
      // be marked NonNull.
      return new ChatStickerActivityStickerDetailBinding((LinearLayout) rootView, chatStickerDetailToolbar, chatStickerDetailFolderIconImageView, chatStickerDetailFolderNameTextView, chatStickerDetailFolderDescriptionTextView, chatStickerDetailDownloadSingleButton, chatStickerDetailDownloadProgressingProgressBar, chatStickerDetailDownloadProgressingInfoTextView, chatStickerDetailDownloadFailedRetryImageView, chatStickerDetailStickersRecyclerView);
    }
    // For example, if only the recycler view were missing, id would be
    // R.id.chat_sticker_detail_stickers_recyclerView. The message would end with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
