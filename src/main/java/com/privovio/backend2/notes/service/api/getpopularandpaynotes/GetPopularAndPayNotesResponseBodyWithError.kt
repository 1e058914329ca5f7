/*
 * Reply for a blog's popular and paid notes. It also inherits the shared error fields from
 * CMoneyError, and IWithError lets callers unwrap it into the plain note list.
 */
package com.privovio.backend2.notes.service.api.getpopularandpaynotes

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * A blog's popular and paid notes, or the server's error.
 */
data class GetPopularAndPayNotesResponseBodyWithError(
    @SerializedName("Notes")
    val notes: List<Note>?
) : CMoneyError(), IWithError<List<GetPopularAndPayNotesResponseBodyWithError.Note>> {

    /**
     * A missing Notes key gives an empty list rather than null, so callers never see null from
     * this method.
     */
    override fun toRealResponse(): List<Note> = notes.orEmpty()

    /**
     * Only the id, title and price are read for each note.
     */
    data class Note(
        @SerializedName("NoteId")
        val noteId: Long?,
        @SerializedName("Title")
        val title: String?,
        @SerializedName("Price")
        val price: Int?
    )
}
