/*
 * Declares the forum store kept on the device as suspend calls. Each call except
 * updateAnnouncementPostCache hands its outcome to a suspend block instead of returning it. Most
 * blocks receive a whole CommunityForumPage after the change, the like, bookmark and announcement
 * calls report a Boolean, and deletePost reports a Long. Callers therefore react inside the block,
 * and a failure can reach them only as a failed Result.
 */
package com.privovio.community.source

import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author

/**
 * The forum page kept on the device: the stored posts and the page held in memory. Results go to
 * the block rather than being returned.
 */
interface ForumDataSource {
    suspend fun getCacheForumPage(
        block: suspend (result: Result<CommunityForumPage>) -> Unit,
        isAnnouncement: Boolean
    )

    suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Takes the same channel, base-article and count arguments as getForumPage, so a promotion
     * page is asked for the same way a forum page is.
     */
    suspend fun getPromotion(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Takes the same channel and base-article keys as getForumPage, together with the posts to
     * keep.
     */
    suspend fun saveForumPosts(
        channelId: Long,
        baseArticleId: Long,
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * article is nullable, so an update may be asked for without an article.
     */
    suspend fun updateDetail(
        id: Long,
        article: Article?,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun updateForumPage(
        communityForumPage: CommunityForumPage,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * isSuccess is passed in rather than worked out here, so the caller decides the like's outcome
     * before this call.
     */
    suspend fun likePost(
        isSuccess: Boolean,
        post: ForumPost,
        block: suspend (Result<Boolean>) -> Unit
    )

    suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * The block gets a Long rather than the updated page.
     */
    suspend fun deletePost(
        postId: Long,
        block: suspend (Result<Long>) -> Unit
    )

    suspend fun updateUserRankMap(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        isAnnouncement: Boolean,
        block: suspend (Result<Boolean>) -> Unit
    )

    suspend fun updateAnnouncementPost(
        articleId: Long,
        isAnnouncement: Boolean,
        block: suspend (Result<Boolean>) -> Unit
    )

    /**
     * This is the only call with no block and no return value, so it reports neither success nor
     * failure.
     */
    suspend fun updateAnnouncementPostCache(announcementList: List<ForumPost>)
}
