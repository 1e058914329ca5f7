/*
 * Gives typed access to five child views of an announcement chat item whose root is a
 * ConstraintLayout. Callers either inflate the layout, optionally adding it to a parent, or pass
 * an already inflated view to bind. Both routes run the same series of id lookups. A binding is
 * built only when every lookup succeeds, and its fields are final, so they never point at other
 * views afterwards.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.chat.view.custom.ChatAnnouncementMessageTextView;
import com.privovio.chat.view.custom.ChatMessageTimeTextView;
import com.privovio.chat.view.custom.ChatMoreMenuImageView;
import com.privovio.chat.view.custom.ChatProfileImageView;
import com.privovio.chat.view.custom.ChatSpeakerNameTextView;
import com.privovio.integration.R;

/**
 * Holds the views of chat_layout_item_announcement. bind throws rather than return a binding with a missing view.
 */
public final class ChatLayoutItemAnnouncementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatProfileImageView chatProfileImageView;

  @NonNull
  public final ChatSpeakerNameTextView chatSpeakerNameTextView;

  @NonNull
  public final ChatMessageTimeTextView chatMessageTimeTextView;

  @NonNull
  public final ChatMoreMenuImageView chatMoreMenuImageView;

  /**
   * This field is typed ChatAnnouncementMessageTextView. The view found under
   * chat_message_textView must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ChatAnnouncementMessageTextView chatMessageTextView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null.
   */
  private ChatLayoutItemAnnouncementBinding(@NonNull ConstraintLayout rootView, @NonNull ChatProfileImageView chatProfileImageView, @NonNull ChatSpeakerNameTextView chatSpeakerNameTextView, @NonNull ChatMessageTimeTextView chatMessageTimeTextView, @NonNull ChatMoreMenuImageView chatMoreMenuImageView, @NonNull ChatAnnouncementMessageTextView chatMessageTextView) {
    this.rootView = rootView;
    this.chatProfileImageView = chatProfileImageView;
    this.chatSpeakerNameTextView = chatSpeakerNameTextView;
    this.chatMessageTimeTextView = chatMessageTimeTextView;
    this.chatMoreMenuImageView = chatMoreMenuImageView;
    this.chatMessageTextView = chatMessageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no parent to produce layout
    // params from. Nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_layout_item_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutItemAnnouncementBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first miss. If both the time and the menu views
    // were absent, only chat_message_time_textView is reported, because id still holds it at the
    // break.
    int id;
    missingId: {
      id = R.id.chat_profile_imageView;
      ChatProfileImageView chatProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatProfileImageView == null) {
        break missingId;
      }

      id = R.id.chat_speaker_name_textView;
      ChatSpeakerNameTextView chatSpeakerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatSpeakerNameTextView == null) {
        break missingId;
      }

      id = R.id.chat_message_time_textView;
      ChatMessageTimeTextView chatMessageTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTimeTextView == null) {
        break missingId;
      }

      id = R.id.chat_more_menu_imageView;
      ChatMoreMenuImageView chatMoreMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatMoreMenuImageView == null) {
        break missingId;
      }

      id = R.id.chat_message_textView;
      ChatAnnouncementMessageTextView chatMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTextView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all five children were found.
      return new ChatLayoutItemAnnouncementBinding((ConstraintLayout) rootView, chatProfileImageView, chatSpeakerNameTextView, chatMessageTimeTextView, chatMoreMenuImageView, chatMessageTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. This
    // line is reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
