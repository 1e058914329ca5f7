/*
 * Builds the JSON payload that takes back one message on a board. It has the same fields as the
 * delete command: type, numeric boardId, messageId as a string, and a request id.
 */
package com.privovio.forum.core.repositories.spaces.chat.requests

import com.privovio.forum.core.repositories.spaces.chat.CommandRequest
import com.google.gson.JsonObject

class UnsentMessageCommand(
    private val boardId: Long,
    private val messageId: Long
) : CommandRequest {
    /**
     * This id is fixed at construction, so requestId() and payload() agree.
     */
    private val requestId: String = CommandRequest.generateRequestId()
    override fun requestId(): String = requestId

    override fun command(): String = COMMAND_NAME

    override fun payload(): String {
        val jsonObj = JsonObject()
        jsonObj.addProperty("messageType", COMMAND_NAME)
        jsonObj.addProperty("boardId", boardId)
        // The messageId is sent as a string, the same as in the delete payload.
        jsonObj.addProperty("messageId", messageId.toString())
        jsonObj.addProperty("requestId", requestId)
        return jsonObj.toString()
    }

    override fun boardId(): Long = boardId

    companion object {
        const val COMMAND_NAME = "UnsendMessage"
    }
}
