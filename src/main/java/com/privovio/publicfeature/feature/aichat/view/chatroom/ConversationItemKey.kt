/*
 * Adapts a key function taking index and item into an index-only lookup that reads the item from
 * the captured list.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem

internal class ConversationItemKey(
    private val key: (index: Int, item: AiChatConversationItem) -> Any,
    private val items: List<AiChatConversationItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
