/*
 * Builds the JSON payload that deletes one message on a board, with a request id fixed at
 * construction and repeated in the payload.
 */
package com.privovio.forum.core.repositories.spaces.chat.requests

import com.privovio.forum.core.repositories.spaces.chat.CommandRequest
import com.google.gson.JsonObject

class DeleteMessageCommand(private val boardId: Long,
                           private val messageId: Long): CommandRequest {
    /**
     * This id is created once per instance, so every payload() call carries the same id.
     */
    private val requestId: String = CommandRequest.generateRequestId()
    override fun requestId(): String = requestId

    override fun command(): String = COMMAND_NAME

    override fun payload(): String {
        val jsonObj = JsonObject()
        jsonObj.addProperty("messageType", COMMAND_NAME)
        jsonObj.addProperty("boardId", boardId)
        // The messageId is sent as a JSON string, while boardId stays a JSON number.
        jsonObj.addProperty("messageId", messageId.toString())
        jsonObj.addProperty("requestId", requestId)
        return jsonObj.toString()
    }

    override fun boardId(): Long = boardId

    companion object {
        const val COMMAND_NAME = "DeleteMessage"
    }
}
