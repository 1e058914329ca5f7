/*
 * A notes request takes one of two forms: by author ids or by tags.
 */
package com.privovio.publicfeature.datacenter.repository.notes.data

sealed class NotesParam {
    /**
     * Both forms carry a fetch count, and a note id that is 0 when not given.
     */
    data class Author(
        val authorIdList: List<Long>,
        val fetchCount: Int,
        val noteId: Long = 0,
    ): NotesParam()

    data class Tag(
        val tags: List<String>,
        val fetchCount: Int,
        val noteId: Long = 0,
    ): NotesParam()
}
