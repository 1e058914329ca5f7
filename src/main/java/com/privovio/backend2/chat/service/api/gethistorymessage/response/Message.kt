/*
 * Turns a chat message JSON object into a Message through a custom Gson deserializer, because the
 * shape of "content" depends on the sibling "type" string. The deserializer reads the plain fields
 * one by one and hands the content to Content.read. Content.read picks the subtype from the type
 * and recurses once for each reply level. Missing or JSON-null fields become null, and an unknown
 * type or a content that is not an object gives a null content rather than an error.
 */
package com.privovio.backend2.chat.service.api.gethistorymessage.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/**
 * A message of a room's history. [content] is read by [type] (see [Content]); every field is null
 * when the server leaves it out.
 */
@JsonAdapter(Message.Deserializer::class)
data class Message(
    val id: Long?,
    val chatroomId: Long?,
    val senderId: Long?,
    val type: String?,
    val content: Content?,
    val timestamp: Long?
) {
    /**
     * Reads "content" as the [Content] that "type" names; an unknown type gives a null content.
     */
    internal class Deserializer : JsonDeserializer<Message> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Message {
            val obj = json.asJsonObject
            // A missing key and a JSON null both give null. Any other value goes through asLong,
            // which throws on a value it cannot read as a number and fails the whole message.
            fun long(name: String) = obj.get(name)?.takeUnless { it.isJsonNull }?.asLong
            val type = obj.get("type")?.takeUnless { it.isJsonNull }?.asString
            // Content is read only when it is a JSON object, so a string or array content gives
            // null. The type is read first because it chooses how content is parsed.
            val content = obj.get("content")?.takeIf { it.isJsonObject }?.let { Content.read(type, it, context) }
            return Message(long("id"), long("chatroomId"), long("senderId"), type, content, long("timestamp"))
        }
    }
}

/**
 * The body of a [Message], one subtype a message type.
 */
sealed class Content {
    data class Text(val text: String?) : Content()
    data class Image(
        val originalContentUrl: String?,
        val previewImageUrl: String?,
        val width: Int?,
        val height: Int?
    ) : Content()
    data class Sticker(val packageId: Int?, val stickerId: Int?) : Content()
    /** A reply to message [destination]; [content] is read by [type]. */
    data class Reply(val destination: Long?, val type: String?, val content: Content?) : Content()
    object Empty : Content()
    data class Reload(val originalReason: String?) : Content()
    data class Delete(val messageId: Long?) : Content()
    data class Exception(val exception: String?, val originalMessage: String?) : Content()

    companion object {
        internal fun read(type: String?, json: JsonElement, context: JsonDeserializationContext): Content? {
            val obj = json.asJsonObject
            fun string(name: String) = obj.get(name)?.takeUnless { it.isJsonNull }?.asString
            fun int(name: String) = obj.get(name)?.takeUnless { it.isJsonNull }?.asInt
            // Matching is exact and case-sensitive, and the control types carry a leading "@", so
            // "Reload" without it falls to null.
            return when (type) {
                "Text" -> Text(string("text"))
                "Image" -> Image(string("originalContentUrl"), string("previewImageUrl"), int("width"), int("height"))
                "Sticker" -> Sticker(int("packageId"), int("stickerId"))
                "Reply" -> {
                    // A reply's type comes from inside its content object, not from the outer
                    // message, and its nested content is read with that type. A reply that quotes
                    // a reply recurses one more level.
                    val replyType = string("type")
                    Reply(
                        destination = obj.get("destination")?.takeUnless { it.isJsonNull }?.asLong,
                        type = replyType,
                        content = obj.get("content")?.takeIf { it.isJsonObject }?.let { read(replyType, it, context) }
                    )
                }
                "Empty" -> Empty
                "@Reload" -> Reload(string("reason"))
                "@Delete" -> Delete(obj.get("messageId")?.takeUnless { it.isJsonNull }?.asLong)
                "@Exception" -> Exception(string("exception"), string("originalMessage"))
                else -> null
            }
        }
    }
}
