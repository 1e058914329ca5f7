/*
 * Merges incoming posts into the cached page, then reports the page via getCacheForumPage.
 * Incoming posts pass through checkUserRank, override cached posts with the same id, and the union
 * is sorted by descending id. When the oldest merged post is found before the end of cachePosts,
 * the older posts after it are appended and cachePosts is emptied.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost

/**
 * 這邊會將外界傳遞進來的 List 貼文合併到原有的 List
 * 會將新的 remove 原有 subList(取新的最末 index 去做 subList)
 *
 * @param posts 貼文列表
 * @param block callback
 */
internal suspend fun ForumPageManager.mergePostsBlock(
    posts: List<ForumPost>,
    block: suspend (result: Result<CommunityForumPage>) -> Unit
) {
    if (posts.isEmpty()) {
        getCacheForumPage(block)
        return
    }

    val post1 = _cacheCommunityForumPage.posts
    val posts2 = posts
        .map { post -> checkUserRank(post) }
        .toMutableList()
    // 新傳入的貼文放在前面，重複 id 時保留新的
    val posts3 = (
        posts2.asSequence() + post1.asSequence()
    )
        .distinctBy { it.id }
        .sortedByDescending { it.id }
        .toList()

    if (posts3.isNotEmpty()) {
        // For example, merged ids 9,7,5 and cachePosts 8,5,3,1: id 5 is at index 1, so 3 and 1 are
        // appended, giving 9,7,5,3,1.
        val post = posts3.last()
        cachePosts.indexOfFirst { it.id == post.id }
            .takeIf { it != -1 && it != cachePosts.lastIndex }?.let { index ->
                val posts4 = cachePosts.subList(index.inc(), cachePosts.size)
                val posts5 = (
                    posts3.asSequence() + posts4.asSequence()
                )
                    .distinctBy { it.id }
                    .sortedByDescending { it.id }
                    .toList()

                _cacheCommunityForumPage = _cacheCommunityForumPage.copy(
                    posts = posts5
                )
                // Cleared only after toList copied the subList view, which would otherwise empty
                // along with it.
                cachePosts.clear()
                getCacheForumPage(block)
                return
            }
    }

    _cacheCommunityForumPage = _cacheCommunityForumPage.copy(
        posts = posts3
    )
    getCacheForumPage(block)
}
