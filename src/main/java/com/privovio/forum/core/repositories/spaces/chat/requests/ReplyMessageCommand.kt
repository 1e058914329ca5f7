/*
 * Builds the JSON payload that replies to an existing chat message on a board. payload() writes
 * the header, with replyMessageId as a string and boardId as a number. It then nests a "content"
 * object holding the text, plus "multiMedia" and "openGraph" only when they carry data. Unlike
 * CreateMessageCommand, openGraph here is nullable with no default, so callers must pass it
 * explicitly.
 */
package com.privovio.forum.core.repositories.spaces.chat.requests

import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.repositories.articles.dto.toBackend2DTO
import com.privovio.forum.core.repositories.spaces.chat.CommandRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class ReplyMessageCommand(
    private val gson: Gson,
    private val boardId: Long,
    private val content: String,
    private val media: List<Media> = emptyList(),
    private val openGraph: OpenGraph?,
    private val replyMessageId: Long
) : CommandRequest {
    /**
     * This id is generated once per instance, so repeated payload() calls reuse it.
     */
    private val requestId: String = CommandRequest.generateRequestId()

    override fun requestId(): String = requestId

    override fun boardId(): Long = boardId

    override fun command(): String = COMMAND_NAME

    override fun payload(): String {
        val jsonObj = JsonObject()
        jsonObj.addProperty("messageType", COMMAND_NAME)
        jsonObj.addProperty("replyMessageId", replyMessageId.toString())
        jsonObj.addProperty("boardId", boardId)
        jsonObj.addProperty("requestId", requestId)

        val contentObj = JsonObject()
        contentObj.addProperty("text", content)

        appendMultiMedia(contentObj, media)

        // A null openGraph is skipped here. A non-null one whose url and title are both empty is
        // skipped inside appendOpenGraph.
        openGraph?.let {
            appendOpenGraph(contentObj, it)
        }

        jsonObj.add("content", contentObj)
        return jsonObj.toString()
    }

    private fun appendMultiMedia(jsonObj: JsonObject, media: List<Media>) {
        // An empty list adds no "multiMedia" key at all.
        if (media.isEmpty()) {
            return
        }
        jsonObj.add("multiMedia", JsonParser.parseString(gson.toJson(media.toBackend2DTO())))
    }

    private fun appendOpenGraph(jsonObj: JsonObject, openGraph: OpenGraph) {
        /**
         * 若連結及標題皆為空字串, 表示沒有連結, 則不需要帶入json中
         */
        if (openGraph.url().isEmpty() && openGraph.title().isEmpty()) {
            return
        }
        // The gson output is reparsed so it nests as an object rather than as an escaped string.
        jsonObj.add("openGraph", JsonParser.parseString(gson.toJson(openGraph)))
    }

    companion object {
        const val COMMAND_NAME = "ReplyMessage"
    }
}
