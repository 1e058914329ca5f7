/*
 * Sets the bookmark flag of one post inside either the announcement cache or the forum page cache,
 * then reports success through the callback. The announcement list is a mutable list rewritten in
 * place while holding mutex, whereas the forum page is replaced by a new copy holding the rebuilt
 * post list, outside the lock.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import kotlinx.coroutines.sync.withLock
import kotlin.Result

/**
 * 將已更新收藏狀態的[ForumPost]，更新到記憶體快取內
 *
 * @param isAnnouncement 是否為公告時間軸
 * @param articleId 本次要異動的文章id
 * @param isBookmark 是否要給該文章顯示成已收藏
 * @param block 更新完成後回傳，會回傳[Result]，success為true
 */
internal suspend fun ForumPageManager.updateBookmarkPost(
    isAnnouncement: Boolean,
    articleId: Long,
    isBookmark: Boolean,
    block: suspend (Result<Boolean>) -> Unit
) {
    if (isAnnouncement) {
        mutex.withLock {
            val newForumPostList = cacheAnnouncementList.updateBookmarkPost(
                articleId = articleId,
                isBookmark = isBookmark
            )
            // Clear and addAll both run inside the lock, so other code that takes mutex never sees
            // the emptied list between these two steps.
            cacheAnnouncementList.clear()
            cacheAnnouncementList.addAll(newForumPostList)
        }
    } else {
        val newForumPostList = _cacheCommunityForumPage.posts.updateBookmarkPost(
            articleId = articleId,
            isBookmark = isBookmark
        )
        _cacheCommunityForumPage = _cacheCommunityForumPage.copy(posts = newForumPostList)
    }
    // Called with success(true) whichever cache was chosen, even when no post matched articleId.
    block(Result.success(true))
}

/**
 * 將更新完收藏狀態的[articleId]文章，取代後回傳
 *
 * @receiver 要複製的討論區Post資訊列表
 * @param articleId 要異動的文章id
 * @param isBookmark 是否要顯示成已收藏
 * @return 更新完成的Post資訊列表
 */
private fun List<ForumPost>.updateBookmarkPost(
    articleId: Long,
    isBookmark: Boolean
): List<ForumPost> {
    // Each post is copied; only a post whose id equals articleId gets a footer with the new
    // isBookmark, so an unknown id returns an equal list.
    return map { forumPost ->
        if (forumPost.id == articleId) {
            forumPost.copy(footer = forumPost.footer.copy(isBookmark = isBookmark))
        } else {
            forumPost.copy()
        }
    }
}
