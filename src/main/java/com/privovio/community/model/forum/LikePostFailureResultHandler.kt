/*
 * Handles the result of rolling back a like after the like request failed: a successful rollback
 * reloads the cached page for block.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost

class LikePostFailureResultHandler(
    private val repository: ForumProRepository,
    private val block: suspend (Result<CommunityForumPage>) -> Unit,
    private val post: ForumPost,
    private val t: Throwable,
) {
    suspend fun invoke(result: Result<Boolean>) {
        val rollbackErrorOrNull = result.exceptionOrNull()
        if (rollbackErrorOrNull == null) {
            val isLike = result.getOrThrow()
            repository.localDataSource.getCacheForumPage(
                block = block,
                isAnnouncement = post.isAnnouncement
            )
        } else {
            // The rollback error is dropped; block receives t, the error from the original like
            // request.
            block(
                Result.failure(t)
            )
        }
    }
}
