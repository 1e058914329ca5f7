/*
 * Pairs a forum page with announcement posts and a show flag; with no arguments it holds an empty
 * page, no announcements and true.
 */
package com.privovio.community.variable.forum.promotion

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost

data class CommunityForumPageWithAnnouncement(
    val communityForumPage: CommunityForumPage = CommunityForumPage(
        emptyList(),
    ),
    val announcementForumList: List<ForumPost> = emptyList(),
    val isShowAnnouncement: Boolean = true
)
