package com.privovio.community.model.forum

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community.source.ForumDataSource
import com.privovio.community.source.remote.service.mobile.ocean.OceanDataSourceV0
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

interface ForumRepository {
    suspend fun getForumPage(channelId: Long, baseArticleId: Long, fetchCount: Int, needInfo: ArticleNeedInfo, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun getOldForumPosts(channelId: Long, baseArticleId: Long, fetchCount: Int, needInfo: ArticleNeedInfo, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun fetchDetail(id: Long, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun expandForumPost(post: ForumPost, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun likePost(post: ForumPost, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun getPromotion(channelId: Long, baseArticleId: Long, fetchCount: Int, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun impeachPost(articleId: Long, reason: ImpeachReason): Result<Unit>

    suspend fun deletePost(articleId: Long, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun createPost(channelId: Long, post: ForumPost, baseArticleId: Long, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun updateUserRankMap(owner: Author?, supervisors: List<Author>, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun getCachePage(callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun updateCache(posts: List<ForumPost>, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun isJoinForum(channelId: Long): Result<Boolean>

    suspend fun updateBookmarkPost(articleId: Long, isBookmark: Boolean, isAnnouncement: Boolean, callback: suspend (Result<CommunityForumPage>) -> Unit)

    suspend fun createOrUpdateAnnouncement(articleId: Long, isPinned: Boolean, channelId: Long): Result<Boolean>

    suspend fun removeAnnouncement(isPinned: Boolean, channelId: Long, articleId: Long): Result<Boolean>

    suspend fun getAllAnnouncement(channelId: Long): Result<List<ForumPost>>

    suspend fun updateAnnouncementPostCache(announcementList: List<ForumPost>)
}
