/*
 * Converts chat messages from three sources (server history, the realtime channel and the local
 * database) into one ChatMessage.ShowMessage.UnRead shape. Each public parse overload first turns
 * its raw content into a Content. It then passes that content, with the source object, to a
 * private builder that copies id, room, sender, type and timestamp. The history and realtime paths
 * return null when the content cannot be converted or any required field is missing. The local
 * path returns null only when content conversion does.
 */
package com.privovio.chat.model

import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.chat.base.extension.asChatContent
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.base.model.variable.TotalContent
import com.privovio.chat.model.localdb.hassend.LocalMessage
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatUser
import com.privovio.chat.model.web.realtime.message.BaseReceive
import com.google.gson.Gson

class ShowMessageParser(private val gson: Gson) {
    /**
     * 解析歷史訊息
     * */
    fun parse(message: Message): ChatMessage.ShowMessage? {
        return message.content.asChatContent()?.let { messageConent ->
            messageParse(message = message, content = messageConent)
        }
    }

    /**
     * 解析 rtm 訊息
     * */
    fun parse(receive: BaseReceive): ChatMessage.ShowMessage? {
        // The message type is needed twice: here to choose how the content is read through asReal,
        // and again in receiveParse as the stored type. A null type yields null before the content
        // is touched.
        return receive.type?.let { it ->
            receive.content?.asReal(it)?.let { content ->
                receiveParse(receive, content)
            }
        }
    }

    /**
     * 解析本地訊息
     * */
    fun parse(local: LocalMessage): ChatMessage.ShowMessage? {
        // Local content is held as JSON text. It is deserialized to TotalContent with the injected
        // Gson and then narrowed by the row's own type.
        return gson.fromJson(local.content, TotalContent::class.java).asReal(local.type)
            ?.let { content ->
                localParse(local, content)
            }
    }

    /**
     * Each "?: return null" inside the argument list exits the whole function. A history message
     * missing any of id, room, sender, type or timestamp is therefore dropped, not built
     * partially.
     */
    private fun messageParse(message: Message, content: Content): ChatMessage.ShowMessage? {
        return ChatMessage.ShowMessage.UnRead(
            id = message.id ?: return null,
            roomId = message.chatroomId ?: return null,
            chatUser = ChatUser(
                message.senderId ?: return null
            ),
            type = message.type ?: return null,
            content = content,
            null,
            null,
            timestamp = message.timestamp ?: return null
        )
    }

    private fun receiveParse(
        receive: BaseReceive,
        content: Content
    ): ChatMessage.ShowMessage? {
        return ChatMessage.ShowMessage.UnRead(
            id = receive.id ?: return null,
            roomId = receive.chatroomId ?: return null,
            chatUser = ChatUser(
                receive.senderId ?: return null
            ),
            type = receive.type ?: return null,
            content = content,
            null,
            null,
            timestamp = receive.timestamp ?: return null
        )
    }

    /**
     * This builder copies fields directly and always returns a message, so a null from the local
     * parse can only come from content conversion.
     */
    private fun localParse(local: LocalMessage, content: Content): ChatMessage.ShowMessage {
        return ChatMessage.ShowMessage.UnRead(
            id = local.id,
            roomId = local.chatroomId,
            chatUser = ChatUser(local.senderId),
            type = local.type,
            content = content,
            null,
            null,
            timestamp = local.timestamp
        )
    }
}
