/*
 * Room type converters that write a PostMessage as Gson JSON text and rebuild it from that text
 * when the row is read.
 */
package com.privovio.community.source.local.forumpost.converters

import androidx.room.TypeConverter
import com.privovio.community.variable.forum.post.message.PostMessage
import com.google.gson.GsonBuilder

class PostMessageConverters {
    /**
     * Shared by both directions.
     */
    private val gsonParser by lazy {
        GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create()
    }

    @TypeConverter
    fun parseMessageToJson(message: PostMessage): String {
        return gsonParser.toJson(message)
    }

    @TypeConverter
    fun parseJsonToMessage(json: String?): PostMessage? {
        // Any Throwable during parsing is logged and gives null instead of propagating.
        return try {
            gsonParser.fromJson(json, PostMessage::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }
}
