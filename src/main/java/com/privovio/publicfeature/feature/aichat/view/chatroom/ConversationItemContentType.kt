/*
 * Gives the lazy list a content type per index; every index currently yields null, and an
 * out-of-range index throws.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem

internal class ConversationItemContentType(
    private val items: List<AiChatConversationItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return when (items[index]) {
            else -> null
        }
    }
}
