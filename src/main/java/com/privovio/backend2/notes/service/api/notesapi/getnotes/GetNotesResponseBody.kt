package com.privovio.backend2.notes.service.api.notesapi.getnotes

import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import com.google.gson.annotations.SerializedName

/**
 * A blog's notes.
 */
data class GetNotesResponseBody(
    @SerializedName("Notes")
    val notes: List<Note>?
)
