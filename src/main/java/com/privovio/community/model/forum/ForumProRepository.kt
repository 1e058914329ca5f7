/*
 * Implements ForumRepository by combining the remote ocean service, a second remote source used
 * here only for liking, and a local ForumDataSource that holds the cached forum page. Most
 * operations switch to the injected IO dispatcher and call the server first. They then either
 * write the result into the local store, which reports the resulting page through the caller's
 * callback, or pass the failure to that callback. Bookmarking and liking change local state before
 * the server call, so the page updates without waiting. Saves of fetched posts run under
 * NonCancellable.
 */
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

/**
 * localDataSource is internal rather than private, so code in the same module can reach it through
 * a repository instance.
 */
class ForumProRepository(
    private val pageBuilder: IForumPageBuilder,
    private val oceanDataSource: OceanDataSource,
    private val remoteDataSource: OceanDataSourceV0,
    internal val localDataSource: ForumDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ForumRepository {

    /**
     * The callback never receives the server response directly; in both branches it receives
     * whatever page the local store produces after saving or reading.
     */
    override suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo,
        callback: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        // pageBuilder turns the raw response into a page relative to baseArticleId, and only its
        // posts are passed on to be saved.
        val result = oceanDataSource.getForumPage(
            channelId = channelId,
            baseArticleId = baseArticleId,
            fetchCount = fetchCount,
            needInfo = needInfo
        )
        result.fold(
            onSuccess = { response ->
                val forumPage = pageBuilder.build(baseArticleId, response)
                withContext(NonCancellable) {
                    // NonCancellable lets the save and its callback finish even if the calling
                    // coroutine is cancelled mid-write.
                    localDataSource.saveForumPosts(
                        channelId,
                        baseArticleId,
                        forumPage.posts,
                        callback
                    )
                }
            },
            onFailure = {
                // Fall back to the locally stored page
                localDataSource.getForumPage(
                    channelId = channelId,
                    baseArticleId = baseArticleId,
                    fetchCount = fetchCount,
                    block = callback
                )
            }
        )
    }

    /**
     * Issues the same request as getForumPage, but a network failure goes straight to the callback
     * with no fallback to the cached page.
     */
    override suspend fun getOldForumPosts(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        needInfo: ArticleNeedInfo,
        callback: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        val result = oceanDataSource.getForumPage(
            channelId = channelId,
            baseArticleId = baseArticleId,
            fetchCount = fetchCount,
            needInfo = needInfo
        )
        result.fold(
            onSuccess = { response ->
                val forumPage = pageBuilder.build(baseArticleId, response)
                withContext(NonCancellable) {
                    localDataSource.saveForumPosts(
                        channelId,
                        baseArticleId,
                        forumPage.posts,
                        callback
                    )
                }
            },
            onFailure = {
                callback(Result.failure(it))
            }
        )
    }

    override suspend fun fetchDetail(
        id: Long,
        callback: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        // If the response has no data or no article, null is passed on to updateDetail unchanged.
        oceanDataSource.getSingleArticle(articleId = id).fold(
            onSuccess = {
                val article = it.data?.article
                localDataSource.updateDetail(id, article, block = callback)
            },
            onFailure = {
                callback.invoke(Result.failure(it))
            }
        )
    }

    /**
     * Local only; no server call is made.
     */
    override suspend fun expandForumPost(
        post: ForumPost,
        callback: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        localDataSource.expandForumPost(post, callback)
    }

    override suspend fun likePost(
        post: ForumPost,
        callback: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        // The like is applied locally with the value true before the server is contacted, so the
        // cached page shows it at once; LikePostResponseHandler then handles the server outcome.
        localDataSource.likePost(true, post, LikePostCacheRefresh(this@ForumProRepository, callback, post)::invoke)
        // Revert the local like when the remote call fails
        remoteDataSource.likeArticle(post.id, LikePostResponseHandler(this@ForumProRepository, callback, post)::invoke)
    }

    /**
     * channelId, baseArticleId and fetchCount are not used; this only returns the cached
     * non-announcement page (false).
     */
    override suspend fun getPromotion(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        callback: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        localDataSource.getCacheForumPage(callback, false)
    }

    /**
     * Returns its outcome directly instead of through a callback.
     */
    override suspend fun impeachPost(articleId: Long, reason: ImpeachReason): Result<Unit> {
        return withContext(ioDispatcher) {
            val result = oceanDataSource.impeachArticle(articleId, reason)
            result.fold(
                onSuccess = { response ->

                    // isSuccess is nullable, so compare it with true.
                    val isSuccess = response.isSuccess == true

                    if (isSuccess) {
                        Result.success(Unit)
                    } else {
                        // A response with isSuccess of false or null becomes a failure with code
                        // -1, even though the request itself succeeded.
                        Result.failure(ServerException(-1, "Impeach Fail"))
                    }
                },
                onFailure = { throwable ->
                    Result.failure(throwable)
                }
            )
        }
    }

    /**
     * The post is removed from the local store only after the server confirms with isSuccess ==
     * true; a null or false flag leaves the cache untouched and reports failure.
     */
    override suspend fun deletePost(
        articleId: Long,
        callback: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        val deletePostResult = oceanDataSource.deleteArticle(articleId)
        deletePostResult.fold(
            onSuccess = { response ->
                if (response.isSuccess == true) {
                    localDataSource.deletePost(articleId, DeletePostCacheRefresh(this@ForumProRepository, callback)::invoke)
                } else {
                    callback.invoke(Result.failure(ServerException(-1, "Delete Post Fail")))
                }
            },
            onFailure = { throwable ->
                callback.invoke(Result.failure(throwable))
            }
        )
    }

    /**
     * No server call; runs on the caller's dispatcher, since NonCancellable replaces only the Job,
     * and the post is saved into the cache even if the caller is cancelled.
     */
    override suspend fun createPost(
        channelId: Long,
        post: ForumPost,
        baseArticleId: Long,
        callback: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(NonCancellable) {
        localDataSource.saveForumPosts(channelId, baseArticleId, listOf(post), block = callback)
    }

    /**
     * Delegates directly without switching to the IO dispatcher.
     */
    override suspend fun updateUserRankMap(
        owner: Author,
        supervisors: List<Author>,
        callback: suspend (Result<CommunityForumPage>) -> Unit
    ) = localDataSource.updateUserRankMap(owner, supervisors, callback)

    /**
     * false requests the regular page rather than the announcement page.
     */
    override suspend fun getCachePage(callback: suspend (Result<CommunityForumPage>) -> Unit) =
        localDataSource.getCacheForumPage(block = callback, false)

    override suspend fun updateCache(
        posts: List<ForumPost>,
        callback: suspend (Result<CommunityForumPage>) -> Unit
    ) = localDataSource.updateCache(posts, callback)

    /**
     * Runs on the caller's dispatcher; a missing isJoin value counts as not joined.
     */
    override suspend fun isJoinForum(channelId: Long): Result<Boolean> {
        val result = oceanDataSource.isJoinedClub(channelId)
        return if (result.isSuccess) {
            val isJoined = result.getOrThrow().isJoin ?: false
            Result.success(isJoined)
        } else {
            // A failed Result always carries its exception, so exceptionOrNull() is non-null here.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    /**
     * Applies the bookmark locally first and shows the cached page, then confirms with the server.
     * The callback can therefore fire twice: once optimistically and once after the server
     * replies. Example: isBookmark = true and the server reports isSuccess = false, so the local
     * state goes true, then back to false, and the cached page is delivered both times.
     */
    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        isAnnouncement: Boolean,
        callback: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        localDataSource.updateBookmarkPost(articleId, isBookmark, isAnnouncement) {
            localDataSource.getCacheForumPage(callback, isAnnouncement)
        }
        // isAnnouncement is not sent to the server; it only selects which cached page is
        // refreshed.
        val result = oceanDataSource.updateBookmarkPost(articleId, isBookmark)
        result.fold(
            onSuccess = { response ->
                if (response.isSuccess == true) {
                    localDataSource.getCacheForumPage(callback, isAnnouncement)
                } else {
                    // Roll back the local bookmark state
                    localDataSource.updateBookmarkPost(
                        articleId = articleId,
                        isBookmark = isBookmark.not(),
                        isAnnouncement
                    ) {
                        localDataSource.getCacheForumPage(callback, isAnnouncement)
                    }
                }
            },
            onFailure = { throwable ->
                localDataSource.updateBookmarkPost(
                    articleId = articleId,
                    isBookmark = isBookmark.not(),
                    isAnnouncement
                ) {
                    // On a network error the local flag is inverted back before the failure is
                    // reported, so the cache matches the server again.
                    callback.invoke(Result.failure(throwable))
                }
            }
        )
    }

    /**
     * Whenever the request succeeds, the post is marked as an announcement locally, whatever
     * isSuccess holds; the page produced by the local update is ignored. The returned value is the
     * server's isSuccess.
     */
    override suspend fun createOrUpdateAnnouncement(
        articleId: Long,
        isPinned: Boolean,
        channelId: Long
    ): Result<Boolean> = withContext(ioDispatcher) {
        val result = oceanDataSource.createOrUpdateAnnouncement(articleId, isPinned, channelId)
        result.fold(
            onSuccess = {
                localDataSource.updateAnnouncementPost(articleId, true) { page ->
                    page.fold(
                        onSuccess = { forumPage ->

                        },
                        onFailure = {

                        }
                    )
                }
                Result.success(it.isSuccess)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * Mirrors createOrUpdateAnnouncement, clearing the local announcement flag instead; note the
     * different parameter order.
     */
    override suspend fun removeAnnouncement(
        isPinned: Boolean,
        channelId: Long,
        articleId: Long
    ): Result<Boolean> = withContext(ioDispatcher) {
        val result = oceanDataSource.removeAnnouncement(isPinned, channelId, articleId)
        result.fold(
            onSuccess = {
                localDataSource.updateAnnouncementPost(articleId, false) { page ->
                    page.fold(
                        onSuccess = {

                        },
                        onFailure = {

                        }
                    )
                }
                Result.success(it.isSuccess)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * Fetches every announcement for the channel, marks each one as an announcement in the local
     * store, and replaces the cached announcement list with the built posts before returning them.
     */
    override suspend fun getAllAnnouncement(channelId: Long): Result<List<ForumPost>> =
        withContext(ioDispatcher) {
            val result = oceanDataSource.getAllAnnouncement(channelId)
            result.fold(
                onSuccess = {
                    val result = it.list
                        ?.sortedByDescending { result -> result.pinnedTime ?: 0L }
                        ?.sortedWith { first, second ->
                            if ((first.pinnedTime ?: 0L) > (second.pinnedTime ?: 0L)) 1 else 0
                        }
                        ?.mapNotNull { announcement ->
                            val articleId = announcement.article?.articleId ?: 0L
                            // An announcement without an article is marked under id 0L; the page
                            // reported by the local store is discarded.
                            localDataSource.updateAnnouncementPost(articleId, true) { page ->
                                page.fold(
                                    onSuccess = { },
                                    onFailure = { }
                                )
                            }
                            ForumPost.Builder().build(announcement.article, true)
                        } ?: emptyList()
                    updateAnnouncementPostCache(result)
                    Result.success(result)
                },
                onFailure = {
                    localDataSource.getCacheForumPage({ page ->
                        page.fold(
                            onSuccess = { },
                            onFailure = { }
                        )
                    }, isAnnouncement = true)

                    Result.failure(it)
                }
            )
        }

    /**
     * Not wrapped in the IO dispatcher itself; getAllAnnouncement calls it while already running
     * on that dispatcher.
     */
    override suspend fun updateAnnouncementPostCache(announcementList: List<ForumPost>) =
        localDataSource.updateAnnouncementPostCache(announcementList)
}
