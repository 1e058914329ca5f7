/*
 * After a like call succeeds, reloads the cached forum page using the post's isAnnouncement flag
 * and hands the page to block.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost

class LikePostCacheRefresh(
    private val repository: ForumProRepository,
    private val block: suspend (Result<CommunityForumPage>) -> Unit,
    private val post: ForumPost,
) {
    suspend fun invoke(result: Result<Boolean>) {
        // On failure nothing runs, so block is never called.
        if (result.isSuccess) {
            val isLike = result.getOrThrow()
            repository.localDataSource.getCacheForumPage(
                block = block,
                isAnnouncement = post.isAnnouncement
            )
        }
    }
}
