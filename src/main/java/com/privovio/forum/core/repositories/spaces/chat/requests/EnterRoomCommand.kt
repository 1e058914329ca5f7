/*
 * Builds the JSON payload for entering a board's chat room. It carries only the message type, the
 * board id and a request id.
 */
package com.privovio.forum.core.repositories.spaces.chat.requests

import com.privovio.forum.core.repositories.spaces.chat.CommandRequest
import com.google.gson.JsonObject

class EnterRoomCommand(private val boardId: Long) : CommandRequest {
    /**
     * This id is fixed at construction, so requestId() and each payload() result share the same
     * value.
     */
    private val requestId: String = CommandRequest.generateRequestId()
    override fun requestId(): String = requestId

    override fun command(): String = COMMAND_NAME

    override fun payload(): String {
        val jsonObj = JsonObject()
        jsonObj.addProperty("messageType", COMMAND_NAME)
        jsonObj.addProperty("boardId", boardId)
        jsonObj.addProperty("requestId", requestId)
        return jsonObj.toString()
    }

    override fun boardId(): Long = boardId

    companion object {
        const val COMMAND_NAME = "EnterRoomMessage"
    }
}
