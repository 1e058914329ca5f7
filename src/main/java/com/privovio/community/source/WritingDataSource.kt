/*
 * Declares suspend calls that return their outcome as a Result. Two calls fetch a number of a
 * note's writing posts, one filtered by tags and one by co-author ids. The third saves a list of
 * posts for a note.
 */
package com.privovio.community.source

import com.privovio.backend2.notes.service.NotesWeb
import com.privovio.community.model.writing.WritingPostManager
import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface WritingDataSource {
    suspend fun fetchWritingPostByTags(noteId: Long, fetchCount: Int, tags: List<String>): Result<List<WritingPost>>

    suspend fun fetchWritingPostByCoAuthorIds(noteId: Long, fetchCount: Int, coAuthorIds: List<Long>): Result<List<WritingPost>>

    suspend fun saveWritingPost(noteId: Long, posts: List<WritingPost>): Result<List<WritingPost>>
}
