/*
 * Reports either the cached announcements or the regular cached page through the callback, always
 * as a success and without fetching anything.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage

/**
 * 取得快取的貼文列表
 *
 * @param isAnnouncement 是否為公告
 * @param block callback
 */
internal suspend fun ForumPageManager.getCacheForumPageBlock(
    isAnnouncement: Boolean,
    block: suspend (result: Result<CommunityForumPage>) -> Unit
) {
    val page = if (isAnnouncement) {
        // The new page wraps a copied list, so later cache edits don't alter it.
        CommunityForumPage(
            posts = cacheAnnouncementList.toList()
        )
    } else {
        _cacheCommunityForumPage
    }
    block(
        Result.success(page)
    )
}
