/*
 * Deletes one comment from a note by passing both ids to the note service and returning its
 * result.
 */
package com.privovio.community.model.usecase.deletecomment

import com.privovio.backend2.note_extension.service.NoteExtensionWeb

class DeleteCommentUseCase(
    private val noteExtensionWeb: NoteExtensionWeb
) {
    suspend operator fun invoke(noteId: Long, commentId: Long) =
        noteExtensionWeb.deleteComment(noteId, commentId)
}
