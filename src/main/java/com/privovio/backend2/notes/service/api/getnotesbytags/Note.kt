/*
 * Gson target for a single note, used by the filter, tag and blog-notes replies. Every field is
 * nullable, the tag list included, and createTime is stored as a string.
 */
package com.privovio.backend2.notes.service.api.getnotesbytags

import com.google.gson.annotations.SerializedName

/**
 * A note (article) with its tags; [createTime] in epoch millis.
 */
data class Note(
    @SerializedName("NoteId")
    val noteId: Long?,
    @SerializedName("Title")
    val title: String?,
    @SerializedName("Image")
    val image: String?,
    @SerializedName("CreateTime")
    val createTime: String?,
    @SerializedName("Price")
    val price: Int?,
    @SerializedName("ViewCount")
    val viewCount: Int?,
    @SerializedName("CoAuthorName")
    val coAuthorName: String?,
    @SerializedName("Tags")
    val tags: List<Tag>?
) {
    /**
     * A tag on the note; only its name is kept.
     */
    data class Tag(
        @SerializedName("Name")
        val name: String?
    )
}
