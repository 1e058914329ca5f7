/*
 * Picks how to expand a post: announcements take the announcement path only while announcements
 * are cached; otherwise the regular post path runs.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost

/**
 * 展開貼文
 *
 * @param post 指定展開的貼文
 * @param block callback
 */
internal suspend fun ForumPageManager.expandForumPostBlock(
    post: ForumPost,
    block: suspend (result: Result<CommunityForumPage>) -> Unit
) {
    if (post.isAnnouncement && cacheAnnouncementList.isNotEmpty()) {
        expandForAnnouncement(post, block)
    } else {
        expandForForumPost(post, block)
    }
}
