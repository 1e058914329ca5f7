/*
 * Builds the JSON payload that posts a new chat message to a board. The request id is fixed when
 * the object is created, so requestId() and the "requestId" field in payload() always match.
 * payload() writes the header fields first. It then nests a "content" object holding the text,
 * with "multiMedia" and "openGraph" added only when they carry data.
 */
package com.privovio.forum.core.repositories.spaces.chat.requests

import com.privovio.forum.core.articles.entities.ConstOpenGraph
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.OpenGraph
import com.privovio.forum.core.repositories.articles.dto.toBackend2DTO
import com.privovio.forum.core.repositories.spaces.chat.CommandRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class CreateMessageCommand(
    private val gson: Gson,
    private val boardId: Long,
    private val content: String,
    private val media: List<Media> = emptyList(),
    private val openGraph: OpenGraph = ConstOpenGraph()
) : CommandRequest {
    /**
     * This id is generated once per instance, so repeated payload() calls all carry the same id.
     */
    private val requestId: String = CommandRequest.generateRequestId()
    override fun requestId(): String = requestId

    override fun command(): String = COMMAND_NAME

    override fun payload(): String {
        val jsonObj = JsonObject()
        jsonObj.addProperty("messageType", COMMAND_NAME)
        jsonObj.addProperty("boardId", boardId)
        jsonObj.addProperty("requestId", requestId)

        val contentObj = JsonObject()
        contentObj.addProperty("text", content)

        appendMultiMedia(contentObj, media)

        appendOpenGraph(contentObj, openGraph)

        jsonObj.add("content", contentObj)
        return jsonObj.toString()
    }

    /**
     * For example, url "" with title "" adds nothing, but url "" with title "x" is still added.
     * The gson output is parsed back into a JsonElement so it nests as an object, not as an
     * escaped string.
     */
    private fun appendOpenGraph(jsonObj: JsonObject, openGraph: OpenGraph) {
        /**
         * 若連結及標題皆為空字串, 表示沒有連結, 則不需要帶入json中
         */
        if (openGraph.url().isEmpty() && openGraph.title().isEmpty()) {
            return
        }
        jsonObj.add("openGraph", JsonParser.parseString(gson.toJson(openGraph)))
    }

    private fun appendMultiMedia(jsonObj: JsonObject, media: List<Media>) {
        // An empty list leaves out the "multiMedia" key entirely rather than sending an empty
        // array.
        if (media.isEmpty()) {
            return
        }
        jsonObj.add("multiMedia", JsonParser.parseString(gson.toJson(media.toBackend2DTO())))
    }

    override fun boardId(): Long = boardId

    companion object {
        const val COMMAND_NAME = "CreateMessage"
    }
}
