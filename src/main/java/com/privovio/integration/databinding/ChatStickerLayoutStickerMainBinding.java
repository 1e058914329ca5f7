/*
 * Gives typed access to nine child views of a sticker folder row inside a LinearLayout root. These
 * are delete, image and move icons, a folder name, two download buttons, a progress bar, a
 * progress info text and a retry image. inflate builds the row and passes it to bind. bind looks
 * each child up in field order and builds the binding only when none are missing. The first absent
 * id ends the search and is named in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of chat_sticker_layout_sticker_main. bind throws rather than return a binding with a missing view.
 */
public final class ChatStickerLayoutStickerMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatStickerFolderDeleteImageView;

  @NonNull
  public final ImageView chatStickerFolderImageImageView;

  @NonNull
  public final TextView chatStickerFolderNameTextView;

  /**
   * Both download buttons are held at the same time. This class does not switch between them; any
   * showing or hiding is left to callers.
   */
  @NonNull
  public final Button chatStickerDownloadButton;

  @NonNull
  public final Button chatStickerDownloadCompletedButton;

  /**
   * The progress bar, info text and retry image sit beside the buttons. The binding stores all of
   * them without touching their visibility or values.
   */
  @NonNull
  public final ProgressBar chatStickerDownloadProgressingProgressBar;

  @NonNull
  public final TextView chatStickerDownloadProgressingInfoTextView;

  @NonNull
  public final ImageView chatStickerDownloadFailedRetryImageView;

  @NonNull
  public final ImageView chatStickerDetailFolderMoveImageView;

  /**
   * Children are passed by position: four ImageViews, two Buttons and two TextViews. Reordering
   * same-typed parameters here without matching the call in bind compiles fine but puts views in
   * the wrong fields.
   */
  private ChatStickerLayoutStickerMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView chatStickerFolderDeleteImageView, @NonNull ImageView chatStickerFolderImageImageView, @NonNull TextView chatStickerFolderNameTextView, @NonNull Button chatStickerDownloadButton, @NonNull Button chatStickerDownloadCompletedButton, @NonNull ProgressBar chatStickerDownloadProgressingProgressBar, @NonNull TextView chatStickerDownloadProgressingInfoTextView, @NonNull ImageView chatStickerDownloadFailedRetryImageView, @NonNull ImageView chatStickerDetailFolderMoveImageView) {
    this.rootView = rootView;
    this.chatStickerFolderDeleteImageView = chatStickerFolderDeleteImageView;
    this.chatStickerFolderImageImageView = chatStickerFolderImageImageView;
    this.chatStickerFolderNameTextView = chatStickerFolderNameTextView;
    this.chatStickerDownloadButton = chatStickerDownloadButton;
    this.chatStickerDownloadCompletedButton = chatStickerDownloadCompletedButton;
    this.chatStickerDownloadProgressingProgressBar = chatStickerDownloadProgressingProgressBar;
    this.chatStickerDownloadProgressingInfoTextView = chatStickerDownloadProgressingInfoTextView;
    this.chatStickerDownloadFailedRetryImageView = chatStickerDownloadFailedRetryImageView;
    this.chatStickerDetailFolderMoveImageView = chatStickerDetailFolderMoveImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStickerLayoutStickerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attachment. The caller must place
    // getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatStickerLayoutStickerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row's own root. With a parent supplied, it
    // also carries layout params derived from that parent.
    View root = inflater.inflate(R.layout.chat_sticker_layout_sticker_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStickerLayoutStickerMainBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides what gets reported. If the delete icon and the name text
    // were both missing, the message names chat_sticker_folder_delete_imageView, because the block
    // exits at its check.
    missingId: {
      id = R.id.chat_sticker_folder_delete_imageView;
      ImageView chatStickerFolderDeleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerFolderDeleteImageView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_folder_image_imageView;
      ImageView chatStickerFolderImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerFolderImageImageView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_folder_name_textView;
      TextView chatStickerFolderNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerFolderNameTextView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_button;
      // Assigning to Button casts the found view. A view with this id but another class throws
      // ClassCastException rather than breaking out.
      Button chatStickerDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDownloadButton == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_completed_button;
      Button chatStickerDownloadCompletedButton = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDownloadCompletedButton == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_progressing_progressBar;
      ProgressBar chatStickerDownloadProgressingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDownloadProgressingProgressBar == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_progressing_info_textView;
      TextView chatStickerDownloadProgressingInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDownloadProgressingInfoTextView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_failed_retry_imageView;
      ImageView chatStickerDownloadFailedRetryImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDownloadFailedRetryImageView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_folder_move_imageView;
      ImageView chatStickerDetailFolderMoveImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatStickerDetailFolderMoveImageView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast still requires the layout's root to
      // be a LinearLayout.
      return new ChatStickerLayoutStickerMainBinding((LinearLayout) rootView, chatStickerFolderDeleteImageView, chatStickerFolderImageImageView, chatStickerFolderNameTextView, chatStickerDownloadButton, chatStickerDownloadCompletedButton, chatStickerDownloadProgressingProgressBar, chatStickerDownloadProgressingInfoTextView, chatStickerDownloadFailedRetryImageView, chatStickerDetailFolderMoveImageView);
    }
    // Turns id into its resource name. Example: a failure at the last lookup yields the name for
    // chat_sticker_detail_folder_move_imageView in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
