/*
 * Declares the forum's data calls: loading post pages, acting on single posts, caching, membership
 * and announcements. Most calls deliver a CommunityForumPage through a suspend block passed in and
 * return nothing. The rest, reports, membership and announcement calls, return their Result
 * directly. Callers must therefore wait for the block, not the return, to get a page.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author

/**
 * The forum of a community: its pages of posts, what members do with a post, and its
 * announcements. Page results reach the caller through the given block.
 */
interface ForumRepository {
    /**
     * referencePostId and count pick the slice of the channel to load. requireInfo is passed along
     * as the service's ArticleNeedInfo.
     */
    suspend fun getForumPage(
        channelId: Long,
        referencePostId: Long,
        count: Int,
        requireInfo: ArticleNeedInfo,
        fetchForumPageCallback: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Takes the same arguments as getForumPage and also answers through its block.
     */
    suspend fun getOldForumPosts(
        channelId: Long,
        referencePostId: Long,
        count: Int,
        requireInfo: ArticleNeedInfo,
        resultBlock: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun fetchDetail(postId: Long, resultBlock: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun expandForumPost(post: ForumPost, resultBlock: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun likePost(data: ForumPost, resultBlock: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun getPromotion(
        channelId: Long,
        referencePostId: Long,
        count: Int,
        resultBlock: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Unlike the page calls, the outcome comes back as the return value and no page is handed
     * over.
     */
    suspend fun impeachPost(postId: Long, reason: ImpeachReason): Result<Unit>

    suspend fun deletePost(postId: Long, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun createPost(
        channelId: Long,
        post: ForumPost,
        postId: Long,
        resultBlock: suspend (Result<CommunityForumPage>) -> Unit
    )

    suspend fun updateUserRankMap(
        owner: Author,
        supervisors: List<Author>,
        refreshUserRankingCallback: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Reads the page kept in the cache, still through a block, so a cache read looks to callers
     * like a remote load.
     */
    suspend fun getCachePage(resultBlock: suspend (Result<CommunityForumPage>) -> Unit)

    /**
     * The posts given replace or merge into the cached page; the updated page arrives through
     * resultBlock.
     */
    suspend fun updateCache(posts: List<ForumPost>, resultBlock: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun isJoinForum(channelId: Long): Result<Boolean>

    suspend fun updateBookmarkPost(
        postId: Long,
        toBookmark: Boolean,
        isAnnouncement: Boolean,
        resultBlock: suspend (Result<CommunityForumPage>) -> Unit
    )

    /**
     * Parameter order is postId, isPinned, channelId, which differs from removeAnnouncement, so
     * named arguments guard against swapped longs.
     */
    suspend fun createOrUpdateAnnouncement(postId: Long, isPinned: Boolean, channelId: Long): Result<Boolean>

    /**
     * Here the order is isPinned, channelId, postId; both ids are Long, so a swap still compiles.
     */
    suspend fun removeAnnouncement(isPinned: Boolean, channelId: Long, postId: Long): Result<Boolean>

    suspend fun getAllAnnouncement(channelId: Long): Result<List<ForumPost>>

    /**
     * Returns Unit, so a caller learns of no failure from this call.
     */
    suspend fun updateAnnouncementPostCache(list: List<ForumPost>)
}
