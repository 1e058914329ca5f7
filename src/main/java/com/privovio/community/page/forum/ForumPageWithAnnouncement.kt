package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.promotion.CommunityForumPageWithAnnouncement

private fun forumPageWithAnnouncement(
    page: CommunityForumPage,
    list: List<ForumPost>,
    isShowAnnouncement: Boolean
): CommunityForumPageWithAnnouncement {
    // isShowAnnouncement is passed through as given, not worked out from whether the list is
    // empty.
    return CommunityForumPageWithAnnouncement(
        page = page,
        announcementList = list,
        isShowAnnouncement = isShowAnnouncement
    )
}
