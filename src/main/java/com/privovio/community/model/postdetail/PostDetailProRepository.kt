/*
 * Builds and maintains a post-detail view by combining remote calls with a local cache in
 * detailManager, which holds the current PostDetail and passes updated states to the caller
 * through the block callback. Fetching loads the article and its comments, turns them into a
 * PostDetail and caches it. Likes and bookmarks change the cache first, then check with the
 * server: if the server accepts, the cache is read again; if it rejects or the call fails, the
 * opposite change is applied. A reply is added to the cache only after the server returns a new
 * article id. onCleared drops the cached state.
 */
package com.privovio.community.model.postdetail

import com.privovio.community.source.CommunityError
import com.privovio.community.source.remote.service.mobile.ocean.OceanDataSourceV0
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.PostDetail
import com.privovio.community.variable.postdetail.Reply
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Two remote sources are injected: oceanDataSource returns Result values directly, while
 * remoteDataSource reports through callbacks. ioDispatcher defaults to Dispatchers.IO but can be
 * replaced.
 */
class PostDetailProRepository(
    private val remoteDataSource: OceanDataSourceV0,
    private val oceanDataSource: OceanDataSource,
    internal val detailManager: PostDetailManager = PostDetailManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PostDetailRepository {
    override suspend fun fetchDetail(
        post: ForumPost,
        block: suspend (Result<PostDetail>) -> Unit,
    ): Unit = withContext(ioDispatcher) {
        oceanDataSource.getSingleArticle(articleId = post.id).onSuccess { response ->
            val replyBuilder = Reply.Builder()
            // mapNotNull drops any comment that Reply.Builder returns null for. A missing data
            // object or comment list gives an empty reply list.
            val replies: List<Reply> = response.data?.commentResult?.mapNotNull {
                replyBuilder.build(it)
            } ?: listOf()
            // If the response has no article, or the builder returns null for it, the post that
            // was passed in is used instead.
            val detailPost =
                ForumPost.Builder().build(response.data?.article, isAnnouncement = false) ?: post
            val detail = PostDetail(
                post = detailPost,
                replies = replies
            )
            // On success the caller gets the detail from detailManager.cachePostDetail. On a
            // failed request the cache is skipped and the error is passed on unchanged.
            detailManager.cachePostDetail(detail, block)
        }.onFailure {
            block.invoke(Result.failure(it))
        }
    }

    /**
     * Works only on the cache, with no network call and no switch to ioDispatcher.
     */
    override suspend fun expandPost(post: ForumPost, block: suspend (Result<PostDetail>) -> Unit) {
        detailManager.expandPost(post, block)
    }

    override suspend fun likeReply(reply: Reply, block: suspend (Result<PostDetail>) -> Unit): Unit =
        withContext(ioDispatcher) {
            // 樂觀更新
            detailManager.likeReply(true, reply) { result ->
                if (result.isSuccess) {
                    // Only a successful local update is passed on. If detailManager reports a
                    // failure here, the caller hears nothing until the server answer below.
                    result.getOrThrow().run {
                        block.invoke(Result.success(this))
                    }
                }
            }
            // The server's answer sets the final state. isSuccess must be exactly true, and null
            // counts as a rejection. On acceptance the already updated cache is read again. On
            // rejection or transport failure, likeReply is called with false to undo the early
            // like.
            remoteDataSource.likeArticle(reply.id) { result ->
                result.onSuccess {
                    if (it.isSuccess == true) {
                        // 使用更新過後的
                        detailManager.getCacheDetail(block)
                    } else {
                        detailManager.likeReply(false, reply, block)
                    }
                }.onFailure {
                    detailManager.likeReply(false, reply, block)
                }
            }
        }

    override suspend fun replyPost(
        user: User,
        post: ForumPost,
        text: String,
        images: List<Image>,
        time: Calendar,
        block: suspend (Result<PostDetail>) -> Unit,
    ): Unit = withContext(ioDispatcher) {
        remoteDataSource.replyArticle(
            id = post.id,
            text = text,
            images = images
        ) { result ->
            result.onSuccess { response ->
                val success = response.isSuccess
                val newArticleId = response.newArticleId
                val responseCode = response.responseCode
                // All three fields must be present and the success flag true before the reply is
                // added to the cache. The other values are not checked further.
                if (success == true && newArticleId != null && responseCode != null) {
                    detailManager.replyPost(
                        author = user.author,
                        post = post,
                        replyId = newArticleId,
                        time = time,
                        text = text,
                        images = images,
                        block = block
                    )
                } else {
                    // A rejected or incomplete response is reported as a SERVER error for
                    // REPLY_POST, with the whole response in the message, and the cache is left
                    // unchanged.
                    block.invoke(
                        Result.failure(
                            CommunityError(
                                code = CommunityError.Code.SERVER,
                                api = CommunityError.API.REPLY_POST,
                                throwable = RuntimeException("Response has null value: $response")
                            )
                        )
                    )
                }
            }.onFailure {
                // Transport failures are passed on as they are, also without touching the cache.
                block.invoke(Result.failure(it))
            }
        }
    }

    /**
     * Follows the same steps as likeReply, but for the post itself. The like is applied locally,
     * only a successful local result is passed on, and then the server either confirms it or
     * likePost(false, ...) undoes it.
     */
    override suspend fun likePost(post: ForumPost, block: suspend (Result<PostDetail>) -> Unit): Unit =
        withContext(ioDispatcher) {
            // 樂觀更新
            detailManager.likePost(true, post) { result ->
                if (result.isSuccess) {
                    result.getOrThrow().run {
                        block.invoke(Result.success(this))
                    }
                }
            }
            remoteDataSource.likeArticle(post.id) { result ->
                result.onSuccess {
                    if (it.isSuccess == true) {
                        // 使用更新過後的
                        detailManager.getCacheDetail(block)
                    } else {
                        detailManager.likePost(false, post, block)
                    }
                }.onFailure {
                    detailManager.likePost(false, post, block)
                }
            }
        }

    /**
     * Changes only the author ranks in the cache, with no server call.
     */
    override suspend fun updateUserRank(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<PostDetail>) -> Unit,
    ) {
        detailManager.updateUserRank(owner, supervisors, block)
    }

    /**
     * Unlike the like methods, this runs on the caller's context and not on ioDispatcher.
     */
    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<PostDetail>) -> Unit,
    ) {
        // 樂觀更新，先在UI畫面上修改收藏狀態
        detailManager.updateBookmarkPost(articleId, isBookmark) {
            if (it.isSuccess) {
                it.getOrThrow().run {
                    block.invoke(Result.success(this))
                }
            }
        }
        // This call returns a Result, so the confirmation is awaited inline and not through a
        // callback.
        oceanDataSource.updateBookmarkPost(articleId, isBookmark)
            .onSuccess { result ->
                if (result.isSuccess == true) {
                    // 使用更新過後的
                    detailManager.getCacheDetail(block)
                } else {
                    // 如果修改失敗,改回 不在更新
                    detailManager.updateBookmarkPost(
                        articleId,
                        !isBookmark
                    ) { localUpdatedResult ->
                        localUpdatedResult.onSuccess {
                            block.invoke(Result.success(it))
                        }.onFailure {
                            block.invoke(Result.failure(it))
                        }
                    }
                }
            }.onFailure { throwable ->
                // 如果修改失敗,改回 不在更新
                detailManager.updateBookmarkPost(
                    articleId,
                    !isBookmark
                ) { localUpdatedResult ->
                    localUpdatedResult.onSuccess { newValue ->
                        block.invoke(Result.success(newValue))
                    }.onFailure {
                        // If undoing the local change also fails, the caller gets the original
                        // network error, not the local one.
                        block.invoke(Result.failure(throwable))
                    }
                }
            }
    }

    override fun onCleared() {
        // Only detailManager's cache is cleared. No remote call is made.
        detailManager.clearCache()
    }
}
