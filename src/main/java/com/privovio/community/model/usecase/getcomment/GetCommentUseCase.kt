/*
 * Pages through the comments of a note. loadFirstPage takes the note id, but loadNextPage takes
 * none, so it depends on state kept from the first call. isLastPage reports whether further pages
 * remain.
 */
package com.privovio.community.model.usecase.getcomment

import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import com.privovio.backend2.note_extension.service.api.getreplylistbyid.GetCommentListByNoteIdResponseBody
import com.privovio.community.model.profile.ProfileRepository
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

interface GetCommentUseCase {
    suspend fun loadFirstPage(noteId: Long): Result<List<Comment>>

    suspend fun loadNextPage(): Result<List<Comment>>

    fun isLastPage(): Boolean
}
