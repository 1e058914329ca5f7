/*
 * Bundles the forum page, the announcement posts and the show flag into one
 * CommunityForumPageWithAnnouncement, through the three-input transform that
 * forumPageMediatorTransform returns.
 */
package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.promotion.CommunityForumPageWithAnnouncement

private fun forumPageWithAnnouncement(
    page: CommunityForumPage,
    list: List<ForumPost>,
    isShowAnnouncement: Boolean
): CommunityForumPageWithAnnouncement {
    // Each input is passed through unchanged; the flag is only stored here, not applied to the
    // list.
    return CommunityForumPageWithAnnouncement(
        communityForumPage = page,
        announcementForumList = list,
        isShowAnnouncement = isShowAnnouncement
    )
}

/**
 * How the forum page, the announcements and the show flag combine into what the list shows.
 */
internal fun forumPageMediatorTransform(): suspend (CommunityForumPage, List<ForumPost>, Boolean) -> CommunityForumPageWithAnnouncement =
    { page, list, isShowAnnouncement -> forumPageWithAnnouncement(page, list, isShowAnnouncement) }
