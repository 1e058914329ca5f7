/*
 * Gson targets for the co-author notes reply. The wrapper holds a nullable note list, and each
 * Note carries nested Tag entries. CreateTime is stored as a string, not as a number.
 */
package com.privovio.backend2.notes.service.api.getnotesbycoauthorIds

import com.google.gson.annotations.SerializedName

/**
 * The notes of the co-authors asked for.
 */
data class GetNotesByCoAuthorIdsResponseBody(
    @SerializedName("Notes")
    val notes: List<Note>?
) {
    /**
     * A note; [createTime] in epoch millis.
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
        val tags: List<Tag>
    )

    /**
     * One tag on a note; only its name is read from the JSON.
     */
    data class Tag(
        @SerializedName("Name")
        val name: String?
    )
}
