/*
 * Turns a latest-article response into a forum page model by converting each article to a post
 * with ForumPost.Builder. Articles that fail to convert are dropped. A null response or a null
 * article list gives an empty page. The header and hasUnreadPosts keep their defaults. updateTime
 * is the current time when the page object is created.
 */
package com.privovio.community.variable.forum

import com.privovio.backend2.ocean.service.api.getchannellatestarticle.GetChannelLatestArticleResponse
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.promotion.ForumPageHeader
import java.util.Calendar
import java.util.Locale

/**
 * community forum page model
 * @param posts 討論區文章清單
 * @param header 討論區banner廣告view
 * @param updateTime 討論區updatetime
 * @param hasUnreadPosts 是否還有未讀的文章
 */
data class CommunityForumPage(
    val posts: List<ForumPost> = emptyList(),
    val header: ForumPageHeader = ForumPageHeader(),
    val updateTime: Calendar = Calendar.getInstance(Locale.TAIWAN),
    val hasUnreadPosts: Boolean = false
) {
    class Builder {
        /**
         * Never returns null: any missing input ends in a page with an empty post list, never an
         * error.
         */
        fun build(response: GetChannelLatestArticleResponse?): CommunityForumPage {
            // mapNotNull drops each article whose ForumPost.Builder result is null, so three
            // articles with one missing its id give two posts.
            return response?.articles?.mapNotNull {
                // A new Builder per article builds each one as a non-announcement post.
                ForumPost.Builder().build(it)
            }?.let { forumPosts ->
                CommunityForumPage(posts = forumPosts)
            } ?: CommunityForumPage(posts = emptyList())
        }
    }
}
