/*
 * After a post deletion succeeds, reloads the cached forum page and hands it to block; after a
 * failed deletion block is not called.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage

class DeletePostCacheRefresh(
    private val repository: ForumProRepository,
    private val block: suspend (Result<CommunityForumPage>) -> Unit
) {
    suspend fun invoke(result: Result<Long>) {
        if (result.isSuccess) {
            val postId = result.getOrThrow()
            repository.localDataSource.getCacheForumPage(block = block, false)
        }
    }
}
