/*
 * Reduces a forum page result to only its announcement posts; a failed result passes through with
 * its original exception.
 */
package com.privovio.community.model.forum

import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost

class AnnouncementPostFilter {
    suspend fun filterAnnouncements(result: Result<CommunityForumPage>): Result<List<ForumPost>> {
        val t = result.exceptionOrNull()
        return if (t == null) {
            // getOrThrow cannot throw here, since the failure case was checked above.
            val community = result.getOrThrow()
            val announcements = community.posts.filter {
                it.isAnnouncement
            }
            Result.success(announcements)
        } else {
            Result.failure(t)
        }
    }
}
