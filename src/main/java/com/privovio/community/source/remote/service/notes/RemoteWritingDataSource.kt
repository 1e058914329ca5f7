/*
 * Fetches writing posts from the remote notes service on a configurable dispatcher, IO by default,
 * and converts each returned note with WritingPost.Builder, dropping notes it builds as null. Both
 * fetch methods report their outcome as a Result, while the save method throws instead of writing.
 */
package com.privovio.community.source.remote.service.notes

import com.privovio.backend2.notes.service.NotesWeb
import com.privovio.community.source.WritingDataSource
import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteWritingDataSource(
    private val notesWeb: NotesWeb,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : WritingDataSource {
    override suspend fun fetchWritingPostByTags(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>,
    ): Result<List<WritingPost>> = withContext(ioDispatcher) {
        // runCatching turns a failure rethrown by getOrThrow, or any exception during conversion,
        // into Result.failure.
        runCatching {
            notesWeb.fetchWritingPost(noteId, fetchCount, tags).getOrThrow().mapNotNull {
                WritingPost.Builder().build(it)
            }
        }
    }

    override suspend fun fetchWritingPostByCoAuthorIds(
        noteId: Long,
        fetchCount: Int,
        coAuthorIds: List<Long>,
    ): Result<List<WritingPost>> = withContext(ioDispatcher) {
        // Result.map passes a service failure through unchanged and converts only a successful
        // note list.
        notesWeb.getNotesByCoAuthorIds(
            coAuthorIds = coAuthorIds,
            baseNoteId = noteId,
            fetchSize = fetchCount,
        ).map { notes ->
            notes.mapNotNull {
                WritingPost.Builder().build(it)
            }
        }
    }

    /**
     * 不支援此功能
     */
    override suspend fun saveWritingPost(
        noteId: Long,
        posts: List<WritingPost>,
    ): Result<List<WritingPost>> {
        // Throws directly instead of returning Result.failure, so callers receive the exception
        // itself.
        throw IllegalArgumentException("No way to save post by remote.")
    }
}
