package com.privovio.backend2.notes.service.api.notesapi.getnotesbytags

import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import com.google.gson.annotations.SerializedName

/**
 * The notes with the tags asked for.
 */
data class GetNotesByTagsResponseBody(
    @SerializedName("Notes")
    val notes: List<Note>?
)
