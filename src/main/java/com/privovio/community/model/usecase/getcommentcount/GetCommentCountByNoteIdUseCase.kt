/*
 * Fetches how many comments one note shows by asking the note extension service with a one-element
 * id list and subtracting deleted comments from the raw count. The work runs on the compute
 * dispatcher inside runCatching, so a thrown failure, including one from getOrThrow, comes back as
 * a failed Result.
 */
package com.privovio.community.model.usecase.getcommentcount

import com.privovio.backend2.note_extension.service.NoteExtensionWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 取得留言總數
 */
class GetCommentCountByNoteIdUseCase(
    private val noteExtensionWeb: NoteExtensionWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        noteId: Long
    ): Result<WritingCommentCount> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val result = noteExtensionWeb.getCommentCountByNoteIds(
                    noteIdList = listOf(noteId)
                ).getOrThrow()
                val item = result.firstOrNull()
                val originCommentCount = item?.count ?: 0
                val deletedCount = item?.deletedCount ?: 0
                // Example: count 5 and deletedCount 7 give -2, clamped to 0; an empty response
                // gives 0 - 0 = 0 for the requested noteId.
                val numberOfComments = (originCommentCount - deletedCount).coerceAtLeast(minimumValue = 0)
                WritingCommentCount(
                    noteId = item?.noteId ?: noteId,
                    totalComments = numberOfComments
                )
            }
        }
    }
}
