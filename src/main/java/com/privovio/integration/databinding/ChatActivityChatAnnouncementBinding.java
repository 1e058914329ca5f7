/*
 * Wraps the chat announcement layout, which holds a ChatToolbar and a RecyclerView under a root
 * LinearLayout. inflate inflates the layout with the requested parent and attach flag and passes
 * the tree to bind. bind resolves both children and builds the binding, or throws with the
 * resource name of the missing one.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.chat.view.custom.ChatToolbar;
import com.privovio.integration.R;

/**
 * Holds the views of chat_activity_chat_announcement. bind throws rather than return a binding with a missing view.
 */
public final class ChatActivityChatAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatToolbar toolbar;

  @NonNull
  public final RecyclerView chatAnnouncementRecyclerView;

  private ChatActivityChatAnnouncementBinding(@NonNull LinearLayout rootView, @NonNull ChatToolbar toolbar, @NonNull RecyclerView chatAnnouncementRecyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.chatAnnouncementRecyclerView = chatAnnouncementRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityChatAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityChatAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attaching happens after inflation, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_activity_chat_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityChatAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup is cast to ChatToolbar on assignment. A plain Toolbar or another view under the
      // toolbar id throws ClassCastException rather than taking the missing-id path.
      id = R.id.toolbar;
      ChatToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.chat_announcement_recyclerView;
      RecyclerView chatAnnouncementRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatAnnouncementRecyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new ChatActivityChatAnnouncementBinding((LinearLayout) rootView, toolbar, chatAnnouncementRecyclerView);
    }
    // Builds the message from the id left by the failed lookup. For example, a missing list gives
    // a name ending in id/chat_announcement_recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
