/*
 * Reads writing posts from and saves them to a local DAO, passing every successful result through
 * the shared WritingPostManager so callers get its merged list. Both fetch methods ignore their
 * note id, count and filter arguments and share one DAO read. Saving converts posts to local rows,
 * checks the insert count, then merges.
 */
package com.privovio.community.source.local.writing

import com.privovio.community.model.writing.WritingPostManager
import com.privovio.community.source.WritingDataSource
import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Contain room to implement [WritingDataSource]
 */
class WritingLocalDataSource(
    internal val writingDao: WritingDao,
    internal val postManager: WritingPostManager = WritingPostManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : WritingDataSource {

    /**
     * Only a save with this note id, 0, starts a fresh merge.
     */
    companion object {
        /**
         * init fetch Id
         */
        private const val INIT_FETCH_ID = 0L
    }

    // Always answers with the latest posts from the local database.
    override suspend fun fetchWritingPostByTags(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): Result<List<WritingPost>> {
        return getLocalPost()
    }

    // Always answers with the latest posts from the local database.
    override suspend fun fetchWritingPostByCoAuthorIds(
        noteId: Long,
        fetchCount: Int,
        coAuthorIds: List<Long>
    ): Result<List<WritingPost>> {
        return getLocalPost()
    }

    private suspend fun getLocalPost(): Result<List<WritingPost>> =
        withContext(ioDispatcher) {
            // Any DAO, mapping or merge exception becomes a failed Result instead of propagating
            // to the caller.
            runCatching {
                writingDao.getLatestTwentyPosts()
                    .map {
                        it.toPost()
                    }.let {
                        postManager.mergePosts(posts = it)
                    }
            }
        }

    override suspend fun saveWritingPost(
        noteId: Long,
        posts: List<WritingPost>
    ): Result<List<WritingPost>> {
        return withContext(ioDispatcher) {
            runCatching {
                // Posts the builder cannot convert return null and are dropped, so localPosts may
                // be shorter than posts.
                val localPosts = WritingPostLocal.Builder()
                    .let { builder ->
                        posts.mapNotNull { builder.build(post = it) }
                    }
                val ids = writingDao.insertPosts(*localPosts.toTypedArray())
                // The DAO returns one id per inserted row, so a length mismatch means some rows
                // were not stored; the throw below becomes a failed Result.
                val correctIds = ids.size == localPosts.size
                if (correctIds.not()) {
                    throw RuntimeException("Save WritingPost count not same to request.")
                }
                // A note id of 0 calls initMergePosts and any other value calls mergePosts; both
                // receive the full input list, including posts the builder dropped.
                if (noteId == INIT_FETCH_ID) {
                    postManager.initMergePosts(posts = posts)
                } else {
                    postManager.mergePosts(posts = posts)
                }
            }
        }
    }
}
