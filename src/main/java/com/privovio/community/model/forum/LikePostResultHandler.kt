/*
 * Handles a local likePost result, such as the rollback after a rejected like response. On success
 * the cached forum page is reloaded and passed to block. On failure block receives that error.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost

class LikePostResultHandler(
    private val repository: ForumProRepository,
    private val block: suspend (Result<CommunityForumPage>) -> Unit,
    private val post: ForumPost,
) {
    suspend fun invoke(result: Result<Boolean>) {
        val t = result.exceptionOrNull()
        if (t == null) {
            val isLike = result.getOrThrow()
            repository.localDataSource.getCacheForumPage(
                block = block,
                isAnnouncement = post.isAnnouncement
            )
        } else {
            block(
                Result.failure(t)
            )
        }
    }
}
