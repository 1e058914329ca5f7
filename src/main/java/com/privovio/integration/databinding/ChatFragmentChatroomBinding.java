/*
 * Wraps the chat room layout, whose root ConstraintLayout contains text views, a RecyclerView, an
 * EditText, a Button, a ConstraintLayout Group and several nested layouts. Both inflate overloads
 * funnel into bind. bind resolves twenty-three child views by id one after another and stops at
 * the first that is absent, throwing a NullPointerException built from that id's resource name. On
 * success it hands the root twice plus every found view to the private constructor, which stores
 * them in final fields. The root is therefore reachable both through getRoot and through
 * chatRoomConstraintLayout.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.integration.R;

/**
 * Holds the views of chat_fragment_chatroom. bind throws rather than return a binding with a missing view.
 */
public final class ChatFragmentChatroomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up in bind; it is the same object as rootView, passed in a second time by the
   * constructor call.
   */
  @NonNull
  public final ConstraintLayout chatRoomConstraintLayout;

  @NonNull
  public final TextView onlinePeopleTextView;

  @NonNull
  public final ConstraintLayout chatAnnouncementContainerConstraintLayout;

  @NonNull
  public final TextView chatAnnouncementTextView;

  /**
   * A Group is a ConstraintLayout helper that extends View, which is why findChildViewById can
   * return it like any other child.
   */
  @NonNull
  public final Group chatAnnouncementGroup;

  @NonNull
  public final FrameLayout chatMessageFrameLayout;

  @NonNull
  public final RecyclerView chatRoomMessageRecyclerView;

  @NonNull
  public final TextView topMessageTimeTextView;

  @NonNull
  public final TextView toBottomTextView;

  /**
   * Held as a LinearLayout, so bind requires the view with id networkError_constraintLayout to be
   * a LinearLayout; a ConstraintLayout there would fail the cast on assignment.
   */
  @NonNull
  public final LinearLayout networkErrorConstraintLayout;

  @NonNull
  public final Button reloadMessageButton;

  @NonNull
  public final FrameLayout chatLoadingFrameLayout;

  @NonNull
  public final ConstraintLayout chatReplyConstraintLayout;

  @NonNull
  public final ImageView chatReplyProfileImageView;

  @NonNull
  public final TextView chatReplySpeakerNameTextView;

  @NonNull
  public final TextView chatReplyContentOrTypeTextView;

  @NonNull
  public final ImageView chatReplyImageContentImageView;

  /**
   * Typed as TextView, so the view under chatReply_closeTouch_view must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView chatReplyCloseTouchView;

  @NonNull
  public final LinearLayout chatInputLinearLayout;

  @NonNull
  public final ImageView gallaryImageView;

  @NonNull
  public final ImageView stickerImageView;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final ImageView inputMessageImageView;

  /**
   * Held as a FrameLayout, so the view under sticker_constrainLayout must be a FrameLayout or a
   * subclass of it.
   */
  @NonNull
  public final FrameLayout stickerConstrainLayout;

  /**
   * The twenty-five parameters must line up with the argument list in bind. Many share a type
   * (seven TextViews, five ImageViews, four ConstraintLayouts), so a misplaced argument would
   * compile and silently bind the wrong view.
   */
  private ChatFragmentChatroomBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout chatRoomConstraintLayout, @NonNull TextView onlinePeopleTextView, @NonNull ConstraintLayout chatAnnouncementContainerConstraintLayout, @NonNull TextView chatAnnouncementTextView, @NonNull Group chatAnnouncementGroup, @NonNull FrameLayout chatMessageFrameLayout, @NonNull RecyclerView chatRoomMessageRecyclerView, @NonNull TextView topMessageTimeTextView, @NonNull TextView toBottomTextView, @NonNull LinearLayout networkErrorConstraintLayout, @NonNull Button reloadMessageButton, @NonNull FrameLayout chatLoadingFrameLayout, @NonNull ConstraintLayout chatReplyConstraintLayout, @NonNull ImageView chatReplyProfileImageView, @NonNull TextView chatReplySpeakerNameTextView, @NonNull TextView chatReplyContentOrTypeTextView, @NonNull ImageView chatReplyImageContentImageView, @NonNull TextView chatReplyCloseTouchView, @NonNull LinearLayout chatInputLinearLayout, @NonNull ImageView gallaryImageView, @NonNull ImageView stickerImageView, @NonNull EditText messageEditText, @NonNull ImageView inputMessageImageView, @NonNull FrameLayout stickerConstrainLayout) {
    this.rootView = rootView;
    this.chatRoomConstraintLayout = chatRoomConstraintLayout;
    this.onlinePeopleTextView = onlinePeopleTextView;
    this.chatAnnouncementContainerConstraintLayout = chatAnnouncementContainerConstraintLayout;
    this.chatAnnouncementTextView = chatAnnouncementTextView;
    this.chatAnnouncementGroup = chatAnnouncementGroup;
    this.chatMessageFrameLayout = chatMessageFrameLayout;
    this.chatRoomMessageRecyclerView = chatRoomMessageRecyclerView;
    this.topMessageTimeTextView = topMessageTimeTextView;
    this.toBottomTextView = toBottomTextView;
    this.networkErrorConstraintLayout = networkErrorConstraintLayout;
    this.reloadMessageButton = reloadMessageButton;
    this.chatLoadingFrameLayout = chatLoadingFrameLayout;
    this.chatReplyConstraintLayout = chatReplyConstraintLayout;
    this.chatReplyProfileImageView = chatReplyProfileImageView;
    this.chatReplySpeakerNameTextView = chatReplySpeakerNameTextView;
    this.chatReplyContentOrTypeTextView = chatReplyContentOrTypeTextView;
    this.chatReplyImageContentImageView = chatReplyImageContentImageView;
    this.chatReplyCloseTouchView = chatReplyCloseTouchView;
    this.chatInputLinearLayout = chatInputLinearLayout;
    this.gallaryImageView = gallaryImageView;
    this.stickerImageView = stickerImageView;
    this.messageEditText = messageEditText;
    this.inputMessageImageView = inputMessageImageView;
    this.stickerConstrainLayout = stickerConstrainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentChatroomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentChatroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The real attach is the addView call, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_fragment_chatroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentChatroomBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so after any break it identifies the view that was not
    // found.
    int id;
    missingId: {
      // The lookups start with the online-people text, because the root needs no lookup. Their
      // order follows the constructor's parameters after the two root arguments.
      id = R.id.onlinePeople_textView;
      TextView onlinePeopleTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlinePeopleTextView == null) {
        break missingId;
      }

      // Every lookup starts at rootView, so nested views such as chatAnnouncement_textView are
      // found even if they sit inside this container.
      id = R.id.chatAnnouncementContainer_constraintLayout;
      ConstraintLayout chatAnnouncementContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatAnnouncementContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.chatAnnouncement_textView;
      TextView chatAnnouncementTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatAnnouncementTextView == null) {
        break missingId;
      }

      id = R.id.chatAnnouncement_group;
      Group chatAnnouncementGroup = ViewBindings.findChildViewById(rootView, id);
      if (chatAnnouncementGroup == null) {
        break missingId;
      }

      id = R.id.chatMessage_frameLayout;
      FrameLayout chatMessageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageFrameLayout == null) {
        break missingId;
      }

      // If the message list is missing, the six views already found are discarded and the
      // exception names chatRoomMessage_recyclerView.
      id = R.id.chatRoomMessage_recyclerView;
      RecyclerView chatRoomMessageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomMessageRecyclerView == null) {
        break missingId;
      }

      id = R.id.topMessageTime_textView;
      TextView topMessageTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (topMessageTimeTextView == null) {
        break missingId;
      }

      id = R.id.toBottom_textView;
      TextView toBottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (toBottomTextView == null) {
        break missingId;
      }

      // The assignment casts to LinearLayout. A different class here throws ClassCastException
      // instead of the missing-view error.
      id = R.id.networkError_constraintLayout;
      LinearLayout networkErrorConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorConstraintLayout == null) {
        break missingId;
      }

      id = R.id.reloadMessage_button;
      Button reloadMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadMessageButton == null) {
        break missingId;
      }

      id = R.id.chatLoading_frameLayout;
      FrameLayout chatLoadingFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLoadingFrameLayout == null) {
        break missingId;
      }

      // The reply-preview views from here to chatReply_closeTouch_view are all required. A layout
      // variant without the reply area cannot be bound by this class.
      id = R.id.chatReply_constraintLayout;
      ConstraintLayout chatReplyConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatReplyConstraintLayout == null) {
        break missingId;
      }

      id = R.id.chatReply_profile_imageView;
      ImageView chatReplyProfileImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatReplyProfileImageView == null) {
        break missingId;
      }

      id = R.id.chatReply_speakerName_textView;
      TextView chatReplySpeakerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatReplySpeakerNameTextView == null) {
        break missingId;
      }

      id = R.id.chatReply_contentOrType_textView;
      TextView chatReplyContentOrTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatReplyContentOrTypeTextView == null) {
        break missingId;
      }

      id = R.id.chatReply_imageContent_imageView;
      ImageView chatReplyImageContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatReplyImageContentImageView == null) {
        break missingId;
      }

      // This id is assigned to a TextView, so the cast on assignment applies here as well.
      id = R.id.chatReply_closeTouch_view;
      TextView chatReplyCloseTouchView = ViewBindings.findChildViewById(rootView, id);
      if (chatReplyCloseTouchView == null) {
        break missingId;
      }

      // The input row views follow. A failure at any of them reports that single id; it never
      // reports a list of every missing view.
      id = R.id.chatInput_linearLayout;
      LinearLayout chatInputLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInputLinearLayout == null) {
        break missingId;
      }

      id = R.id.gallary_imageView;
      ImageView gallaryImageView = ViewBindings.findChildViewById(rootView, id);
      if (gallaryImageView == null) {
        break missingId;
      }

      id = R.id.sticker_imageView;
      ImageView stickerImageView = ViewBindings.findChildViewById(rootView, id);
      if (stickerImageView == null) {
        break missingId;
      }

      id = R.id.message_editText;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.inputMessage_imageView;
      ImageView inputMessageImageView = ViewBindings.findChildViewById(rootView, id);
      if (inputMessageImageView == null) {
        break missingId;
      }

      // This is the last check; passing it means all twenty-three lookups returned non-null views.
      id = R.id.sticker_constrainLayout;
      FrameLayout stickerConstrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickerConstrainLayout == null) {
        break missingId;
      }

      // rootView is cast twice, once as the root and once as chatRoomConstraintLayout, so both
      // fields point to the same ConstraintLayout. Any other root class throws ClassCastException.
      return new ChatFragmentChatroomBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, onlinePeopleTextView, chatAnnouncementContainerConstraintLayout, chatAnnouncementTextView, chatAnnouncementGroup, chatMessageFrameLayout, chatRoomMessageRecyclerView, topMessageTimeTextView, toBottomTextView, networkErrorConstraintLayout, reloadMessageButton, chatLoadingFrameLayout, chatReplyConstraintLayout, chatReplyProfileImageView, chatReplySpeakerNameTextView, chatReplyContentOrTypeTextView, chatReplyImageContentImageView, chatReplyCloseTouchView, chatInputLinearLayout, gallaryImageView, stickerImageView, messageEditText, inputMessageImageView, stickerConstrainLayout);
    }
    // The message uses the id left by the failing step. For example, if only the sticker panel is
    // absent, the name ends in id/sticker_constrainLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
