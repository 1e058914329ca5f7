package com.privovio.chat.model;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.privovio.chat.model.variable.ChatMessage;
import java.util.List;

/**
 * The chat room's list as the page's lifecycle observer reads it: the rows shown and their layout.
 */
public interface ChatPageView {
    List<ChatMessage> getCurrentMessages();

    LinearLayoutManager getLayoutManager();
}
