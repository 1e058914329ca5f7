/*
 * Room type converters that store a PostFooter as Gson JSON text and parse it back on read.
 */
package com.privovio.community.source.local.forumpost.converters

import androidx.room.TypeConverter
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.google.gson.GsonBuilder

class PostFooterConverters {
    /**
     * Created lazily on first use; serializeNulls writes null fields explicitly.
     */
    private val gsonParser by lazy {
        GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create()
    }

    @TypeConverter
    fun parseFooterToJson(footer: PostFooter): String {
        return gsonParser.toJson(footer)
    }

    @TypeConverter
    fun parseJsonToFooter(json: String?): PostFooter? {
        // A parse failure is logged and returns null rather than throwing.
        return try {
            gsonParser.fromJson(json, PostFooter::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }
}
