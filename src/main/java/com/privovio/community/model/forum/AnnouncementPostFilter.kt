package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage

class AnnouncementPostFilter {
    // The filtered result is built but not passed on
    suspend fun filterAnnouncements(result: Result<CommunityForumPage>) {
        val t = result.exceptionOrNull()
        if (t == null) {
            val community = result.getOrThrow()
            // Keeps only posts flagged isAnnouncement; an empty post list yields an empty list.
            val announcements = community.posts.filter {
                it.isAnnouncement
            }
            Result.success(announcements)
        } else {
            Result.failure<Any>(t)
        }
    }
}
