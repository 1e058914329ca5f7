/*
 * Keeps one cached post detail and applies user actions to it: expanding the post, liking the post
 * or a reply, adding a reply, bookmarking, and ranking reply authors. Each action builds an
 * updated copy and assigns it back to cacheDetail. Every suspending method switches to
 * operatorDispatcher, changes cacheDetail, then passes the outcome to the caller's block as a
 * Result, usually by delegating to getCacheDetail. A request naming a post id other than the
 * cached one gets a failure and leaves the cache as it is. ownerId and supervisorIds, set by
 * updateUserRank, decide the rank stamped on reply authors.
 */
package com.privovio.community.model.postdetail

import androidx.annotation.VisibleForTesting
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.postdetail.PostDetail
import com.privovio.community.variable.postdetail.Reply
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostDetailManager(private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default) {
    /**
     * Handle by [operatorDispatcher].
     */
    @VisibleForTesting
    internal var cacheDetail: PostDetail = PostDetail.empty()

    /**
     * A value of -1 means no rank information has been given yet, and checkUserRank returns
     * replies unchanged while it holds.
     */
    private var ownerId: Long = -1
    /**
     * Holds the supervisor ids from the latest updateUserRank call. It is consulted only after the
     * owner match fails, so an owner who also appears in this list is ranked Owner.
     */
    private val supervisorIds = mutableListOf<Long>()

    /**
     * Get latest cache post detail data.
     */
    suspend fun getCacheDetail(
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            if (cacheDetail.post.id == -1L) { // cacheDetail isn't initialized.
                block(Result.failure(DetailDefaultException()))
            } else {
                // The block runs inside withContext, so callers receive the result on
                // operatorDispatcher rather than on their own context.
                block(Result.success(cacheDetail.copy()))
            }
        }
    }

    /**
     * Overwrite [cacheDetail] const data with request.
     */
    suspend fun cachePostDetail(
        postDetail: PostDetail,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // Incoming replies are ranked with the current ownerId and supervisorIds. Before
            // updateUserRank has run, they keep the ranking they arrived with.
            cacheDetail = postDetail.copy(
                replies = postDetail.replies.map { reply ->
                    checkUserRank(reply)
                }
            )
            // The cache has already been replaced at this point, so a postDetail whose post id is
            // -1 is stored and still reported as a DetailDefaultException failure.
            getCacheDetail(block)
        }
    }

    /**
     * Expand post to full post data.
     *
     * @param post post to expand.
     * @param block callback with latest cache post detail.
     */
    suspend fun expandPost(
        post: ForumPost,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // Only the cached post can be expanded. For example, if the cache holds post 42, a
            // request for post 7 leaves the cache untouched and reports an
            // IllegalArgumentException.
            if (post.id == cacheDetail.post.id) {
                // The nested copies change only message.hasExpanded, so expanding twice gives the
                // same state.
                cacheDetail = cacheDetail.copy(
                    post = cacheDetail.post.copy(
                        message = cacheDetail.post.message.copy(hasExpanded = true)
                    )
                )
                getCacheDetail(block)
            } else {
                block(Result.failure(IllegalArgumentException("Request Post is not the same to cache hold.")))
            }
        }
    }

    /**
     * Update reply like status on PostDetail cache data.
     */
    suspend fun likeReply(
        isSuccess: Boolean,
        reply: Reply,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // The presence check comes first, so an unknown reply id yields a failure and the
            // cache is not rewritten.
            val hasReplyInCache = cacheDetail.replies.any { it.id == reply.id }
            val result: Result<PostDetail> = if (hasReplyInCache) {
                /**
                 * Update reply like status.
                 * 1. Already like, need to do dislike.
                 * 2. Not yet like, need to do like.
                 * 3. Keep origin reply if already like but do dislike error then.
                 */
                val updateReplies = cacheDetail.replies.map { cacheReply ->
                    if (cacheReply.id == reply.id) {
                        // The direction comes from the cached highlight, not from the passed
                        // reply. If the cached count is 5 and highlighted, success gives 4 and not
                        // highlighted, while failure keeps 5 and highlighted. If it is not
                        // highlighted, the result is 6 and highlighted regardless of isSuccess.
                        if (cacheReply.footer.likeIsHighlight) {
                            if (isSuccess) {
                                cacheReply.copy(
                                    footer = cacheReply.footer.copy(
                                        likeCount = cacheReply.footer.likeCount - 1,
                                        likeIsHighlight = false
                                    )
                                )
                            } else {
                                cacheReply.copy()
                            }
                        } else {
                            cacheReply.copy(
                                footer = cacheReply.footer.copy(
                                    likeCount = cacheReply.footer.likeCount + 1,
                                    likeIsHighlight = true
                                )
                            )
                        }
                    } else {
                        cacheReply.copy()
                    }
                }
                // Only the matching reply's footer differs; every other reply keeps its values.
                cacheDetail = cacheDetail.copy(replies = updateReplies)
                Result.success(cacheDetail.copy())
            } else {
                Result.failure(IllegalArgumentException("Like Reply is not in cache hold replies."))
            }
            // The result is built here instead of through getCacheDetail, so a matching reply
            // gives success even if the cached post id is -1.
            block(result)
        }
    }

    /**
     * Reply request into cache.
     */
    suspend fun replyPost(
        author: Author,
        post: ForumPost,
        replyId: Long,
        time: Calendar,
        text: String,
        images: List<Image>,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            if (post.id == cacheDetail.post.id) {
                // A new reply starts collapsed, with no video, zero likes and replies, and neither
                // highlighted nor bookmarked. Its createTime and updateTime both take the passed
                // time. Its author does not go through checkUserRank, so its ranking is whatever
                // author carries.
                val reply = Reply(
                    id = replyId,
                    createTime = time,
                    updateTime = time,
                    author = author,
                    message = PostMessage(
                        text = text,
                        hasExpanded = false,
                        images = images,
                        video = null
                    ),
                    footer = PostFooter(
                        likeCount = 0,
                        replyCount = 0,
                        likeIsHighlight = false,
                        isBookmark = false
                    )
                )

                val updateReplies = cacheDetail.replies.toMutableList().apply {
                    add(reply)
                    // Replies are sorted newest first by updateTime. For example, existing replies
                    // at 10:00 and 12:00 plus a new one at 11:00 end up as 12:00, 11:00, 10:00. A
                    // single-element list is left unsorted.
                    if (size > 1) {
                        sortByDescending { reply -> reply.updateTime }
                    }
                }
                // The post's replyCount grows by one together with the list, so the count follows
                // each added reply.
                cacheDetail = cacheDetail.copy(
                    post = cacheDetail.post.copy(
                        footer = cacheDetail.post.footer.copy(
                            replyCount = cacheDetail.post.footer.replyCount + 1
                        )
                    ),
                    replies = updateReplies
                )
                getCacheDetail(block)
            } else {
                block(Result.failure(IllegalArgumentException("Request Post is not the same to cache hold.")))
            }
        }
    }

    /**
     * Update post like status.
     */
    suspend fun likePost(
        isSuccess: Boolean,
        post: ForumPost,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            if (post.id == cacheDetail.post.id) {
                // The same toggle rule as likeReply applies here. When the post is highlighted and
                // the request failed, the cache stays as it was and getCacheDetail still reports
                // it as success.
                if (cacheDetail.post.footer.likeIsHighlight) {
                    if (isSuccess) {
                        val updateLikePost = cacheDetail.post.copy(
                            footer = cacheDetail.post.footer.copy(
                                likeCount = cacheDetail.post.footer.likeCount - 1,
                                likeIsHighlight = false
                            )
                        )
                        cacheDetail = cacheDetail.copy(post = updateLikePost)
                    }
                } else {
                    val updateLikePost = cacheDetail.post.copy(
                        footer = cacheDetail.post.footer.copy(
                            likeCount = cacheDetail.post.footer.likeCount + 1,
                            likeIsHighlight = true
                        )
                    )
                    cacheDetail = cacheDetail.copy(post = updateLikePost)
                }
                getCacheDetail(block)
            } else {
                block(Result.failure(IllegalArgumentException("Request Post is not the same to cache hold.")))
            }
        }
    }

    /**
     * 用來辨別login user與發文者之間的身份
     *
     * @param owner login user
     * @param supervisors 版主名單
     * @param block callback with latest cache post detail.
     */
    suspend fun updateUserRank(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            // The new identities are stored before the replies are remapped, so checkUserRank sees
            // them.
            ownerId = owner.id
            // The list is emptied first, so only this call's supervisor ids are kept.
            supervisorIds.clear()
            supervisors.forEach {
                supervisorIds.add(it.id)
            }
            // Every cached reply is re-ranked. For example, with owner 3 and supervisors [8],
            // authors 3, 8 and 5 become Owner, Supervisor and Normal.
            cacheDetail = cacheDetail.copy(
                replies = cacheDetail.replies.map {
                    checkUserRank(it)
                }
            )
            getCacheDetail(block)
        }
    }

    /**
     * clean cache data.
     */
    fun clearCache() {
        // This runs on the caller's thread rather than through operatorDispatcher. ownerId and
        // supervisorIds are not reset, so rank information outlasts a clear.
        cacheDetail = PostDetail.empty()
    }

    private fun checkUserRank(reply: Reply): Reply {
        // With no owner known, the reply is returned as given and its incoming ranking is kept.
        if (ownerId == -1L) {
            return reply
        }
        val authorId = reply.author.id
        // The owner is checked before the supervisor list. Any other author is set to Normal,
        // which overwrites whatever ranking it had.
        return when {
            authorId == ownerId -> {
                reply.copy(
                    author = reply.author.copy(ranking = Author.UserRanking.Owner)
                )
            }
            supervisorIds.contains(authorId) -> {
                reply.copy(
                    author = reply.author.copy(ranking = Author.UserRanking.Supervisor)
                )
            }
            else -> {
                reply.copy(
                    author = reply.author.copy(ranking = Author.UserRanking.Normal)
                )
            }
        }
    }

    /**
     * Sets isBookmark to the given value instead of toggling it, so repeating a call with the same
     * flag leaves the state unchanged. A mismatched articleId gives a failure.
     */
    suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        block: suspend (Result<PostDetail>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            if(articleId == cacheDetail.post.id) {
                val bookmarkFooter = cacheDetail.post.footer.copy(isBookmark = isBookmark)
                val updatePost = cacheDetail.post.copy(footer = bookmarkFooter)
                cacheDetail = cacheDetail.copy(post = updatePost)
                getCacheDetail(block)
            }
            else{
                block(Result.failure(IllegalArgumentException("Request Post is not the same to cache hold.")))
            }
        }
    }
}
