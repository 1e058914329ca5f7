/*
 * Room type converters that save a PostHeader column as a JSON string with Gson and restore it
 * when read.
 */
package com.privovio.community.source.local.forumpost.converters

import androidx.room.TypeConverter
import com.privovio.community.variable.forum.post.head.PostHeader
import com.google.gson.GsonBuilder

class PostHeaderConverters {
    /**
     * Pretty printing adds whitespace to the stored text.
     */
    private val gsonParser by lazy {
        GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create()
    }

    @TypeConverter
    fun parseHeaderToJson(header: PostHeader): String {
        return gsonParser.toJson(header)
    }

    @TypeConverter
    fun parseJsonToHeader(json: String?): PostHeader? {
        // Malformed JSON is printed and turned into null, so the row still loads.
        return try {
            gsonParser.fromJson(json, PostHeader::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }
}
