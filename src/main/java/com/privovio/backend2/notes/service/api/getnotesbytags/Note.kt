package com.privovio.backend2.notes.service.api.getnotesbytags

import com.google.gson.annotations.SerializedName

/**
 * A note (article) of the notes service; [createTime] is in epoch millis.
 */
data class Note(
    @SerializedName("noteId") val noteId: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("createTime") val createTime: Long? = null,
    @SerializedName("price") val price: Int? = null,
    @SerializedName("viewCount") val viewCount: Int? = null,
    @SerializedName("coAuthorName") val coAuthorName: String? = null
)
