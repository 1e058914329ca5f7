/*
 * Converts a server history Message into the local database's LocalMessage form.
 */
package com.privovio.chat.extension

import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.chat.base.extension.asChatContent
import com.privovio.chat.model.localdb.hassend.LocalMessage
import com.google.gson.Gson

/**
 * Server的歷史訊息轉換成本地可對應的格式
 */
fun Message.parseToLocal(gson: Gson): LocalMessage? {
    // If any required field is null, or the content cannot be read as chat content, the whole
    // conversion returns null. The content is stored as Gson JSON, and hasSend is true because the
    // message already exists on the server.
    return LocalMessage(
        id = this.id ?: return null,
        chatroomId = this.chatroomId ?: return null,
        type = this.type ?: return null,
        content = gson.toJson(this.content.asChatContent() ?: return null),
        senderId = this.senderId ?: return null,
        timestamp = this.timestamp ?: return null,
        hasSend = true
    )
}
