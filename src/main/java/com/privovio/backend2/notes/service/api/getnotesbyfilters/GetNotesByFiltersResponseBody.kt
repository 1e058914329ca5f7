package com.privovio.backend2.notes.service.api.getnotesbyfilters

import com.privovio.backend2.notes.service.api.getnotesbytags.Note
import com.google.gson.annotations.SerializedName

/**
 * The notes meeting the filters.
 */
data class GetNotesByFiltersResponseBody(
    @SerializedName("Notes")
    val notes: List<Note>?
)
