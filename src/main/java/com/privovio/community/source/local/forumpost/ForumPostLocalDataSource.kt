/*
 * Implements ForumDataSource on top of a local post table reached through ForumPostDao, plus the
 * page state kept by ForumPageManager. getForumPage reads rows straight from the DAO and wraps
 * them in a page whose header carries the stored profile url. saveForumPosts writes to the DAO
 * first and merges into the manager's page only when every post was inserted. Most other
 * operations forward to ForumPageManager, some after switching to ioDispatcher. Results reach
 * callers through suspend callbacks rather than return values, so each caller handles both success
 * and failure inside its block.
 */
package com.privovio.community.source.local.forumpost

import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.community.model.forum.ForumPageManager
import com.privovio.community.model.forum.mergePostsBlock
import com.privovio.community.source.CommunityError
import com.privovio.community.source.ForumDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.promotion.ForumPageHeader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The two defaulted parameters let callers supply their own manager and dispatcher; when they are
 * omitted, each instance creates a fresh ForumPageManager and uses Dispatchers.IO.
 */
class ForumPostLocalDataSource(
    private val sharedPreferences: CommunitySharedPreferences,
    private val forumPostDao: ForumPostDao,
    private val forumPageManager: ForumPageManager = ForumPageManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ForumDataSource {

    companion object {
        /**
         * Sentinel baseArticleId that saveForumPosts treats as the first load of a page.
         */
        private const val INIT_SEARCH = 0L
    }

    override suspend fun getCacheForumPage(
        block: suspend (result: Result<CommunityForumPage>) -> Unit,
        isAnnouncement: Boolean
    ) {
        // Runs on the caller's context, with no switch to ioDispatcher, and reads from the manager
        // rather than the DAO.
        forumPageManager.getCacheForumPage(block, isAnnouncement)
    }

    override suspend fun getForumPage(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        // Loads the stored posts for the channel and copies each into a ForumPost; the page is
        // built from the DAO alone and is not merged into ForumPageManager.
        val result = forumPostDao.getPosts(
            channelId
        ).map { value ->
            ForumPost(
                id = value.id,
                createTime = value.createTime,
                updateTime = value.updateTime,
                header = value.header,
                message = value.message,
                footer = value.footer,
                isAnnouncement = value.isAnnouncement
            )
        }

        // Always reports success; if the DAO call throws, the exception leaves withContext and
        // block is never called.
        block(
            Result.success(
                CommunityForumPage(
                    posts = result,
                    header = ForumPageHeader(
                        profileImageUrl = sharedPreferences.profileUrl
                    ),
                )
            )
        )
    }

    override suspend fun getPromotion(
        channelId: Long,
        baseArticleId: Long,
        fetchCount: Int,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        // Calls getForumPage on the same dispatcher, so a promotion read returns the same channel
        // posts and the same header.
        getForumPage(
            channelId = channelId,
            baseArticleId = baseArticleId,
            fetchCount = fetchCount,
            block = block
        )
    }

    override suspend fun saveForumPosts(
        channelId: Long,
        baseArticleId: Long,
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        // The array is spread into insertPost below, so its size is the count the result is
        // checked against.
        val communityPostLocalArray = posts.map {
            // Every post is saved under the given channelId and as not deleted.
            ForumPostLocal(
                id = it.id,
                channelId = channelId,
                createTime = it.createTime,
                updateTime = it.updateTime,
                header = it.header,
                message = it.message,
                footer = it.footer,
                isDelete = false,
                isAnnouncement = it.isAnnouncement
            )
        }.toTypedArray()

        // The returned collection's size counts the rows the DAO reports as inserted.
        val insertCount = forumPostDao.insertPost(*communityPostLocalArray)

        when {
            // For example, 5 posts with 5 results take this branch; 5 posts with 4 results fall to
            // the error branch with the message "itemCount: 5 realInsertCount: 4".
            insertCount.size == communityPostLocalArray.size -> {
                // A baseArticleId of INIT_SEARCH starts the page afresh and refreshes the header's
                // profile url; any other value merges the posts into the existing page (new ones
                // are added in id order) and leaves the header as it is.
                if (baseArticleId == INIT_SEARCH) {
                    // initMerge's result is routed through updateProfileUrl, which stores the page
                    // with the refreshed header and only then calls block.
                    forumPageManager.initMerge(posts) { result ->
                        updateProfileUrl(result, block)
                    }

                } else {
                    // Here block receives the merge result directly, so the header keeps whatever
                    // profile url it already held.
                    forumPageManager.mergePostsBlock(
                        posts = posts,
                        block = block
                    )
                }
            }
            else -> {
                // The rows already written stay in the table; only the page merge is skipped.
                val exception = RuntimeException(
                    "Insert failed itemCount: ${communityPostLocalArray.size} realInsertCount: ${insertCount.size}"
                )
                val error =
                    CommunityError(
                        code = CommunityError.Code.DB_FAILED,
                        api = CommunityError.API.SAVE_ARTICLE,
                        throwable = exception
                    )

                // The manager's page is left unchanged when the insert counts differ.
                block(Result.failure(error))
            }
        }


    }

    /**
     * Puts the stored profile url into the page header before handing the page on;
     * failures are passed to [block] unchanged.
     */
    private suspend fun updateProfileUrl(
        result: Result<CommunityForumPage>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        // A null exception means the result is a success, so the getOrThrow below cannot throw.
        when (val exception = result.exceptionOrNull()) {
            null -> {
                val data = result.getOrThrow()
                // copy keeps every other header field and replaces only the profile url.
                val profile = data.header.copy(
                    profileImageUrl = sharedPreferences.profileUrl
                )
                val newData = data.copy(
                    header = profile
                )
                // Caller's block gets whatever updateForumPage reports, not newData directly.
                forumPageManager.updateForumPage(
                    communityForumPage = newData,
                    block = block
                )
            }

            else -> {
                // On failure, nothing is stored and block receives the original failure.
                block(result)
            }
        }
    }

    override suspend fun updateDetail(
        id: Long,
        article: Article?,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        withContext(ioDispatcher) {
            // The manager applies the article to the post with this id; article may be null and is
            // passed on as is.
            forumPageManager.updateDetail(id, article, block)
        }
    }

    override suspend fun updateForumPage(
        communityForumPage: CommunityForumPage,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(ioDispatcher) {
        // Same manager call as the one updateProfileUrl uses, here on ioDispatcher.
        forumPageManager.updateForumPage(
            communityForumPage,
            block
        )
    }

    override suspend fun likePost(
        isSuccess: Boolean,
        post: ForumPost,
        block: suspend (Result<Boolean>) -> Unit
    ) {
        // Runs on the caller's context; isSuccess is handed to the manager together with the post.
        forumPageManager.likePost(
            isSuccess = isSuccess,
            post = post,
            block = block
        )
    }

    override suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        // Forwards on the caller's context with no DAO access.
        forumPageManager.expandForumPost(
            post = post,
            block = block
        )
    }

    override suspend fun deletePost(
        postId: Long,
        block: suspend (Result<Long>) -> Unit
    ) = withContext(ioDispatcher) {
        // The DAO delete comes first; if it throws, the manager's page is not updated and block is
        // not called.
        forumPostDao.deletePost(postId)
        forumPageManager.deletePost(
            postId = postId,
            block = block
        )
    }

    override suspend fun updateUserRankMap(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        // The interface name updateUserRankMap maps onto the manager's updateUserRank.
        forumPageManager.updateUserRank(
            owner = owner,
            supervisors = supervisors,
            block = block
        )
    }


    override suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        // Only the manager is updated; the posts are not written to the DAO.
        forumPageManager.updateCache(
            posts = posts,
            block = block
        )
    }

    override suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        isAnnouncement: Boolean,
        block: suspend (Result<Boolean>) -> Unit
    ) {
        // Only the manager's state is changed; the stored rows are not updated.
        forumPageManager.updateBookmarkPost(
            articleId = articleId,
            isBookmark = isBookmark,
            isAnnouncement = isAnnouncement,
            block = block
        )
    }

    override suspend fun updateAnnouncementPost(
        articleId: Long,
        isAnnouncement: Boolean,
        block: suspend (Result<Boolean>) -> Unit
    ) {
        // Like updateBookmarkPost, this changes only the manager's state.
        forumPageManager.updateAnnouncementPost(
            articleId = articleId,
            isAnnouncement = isAnnouncement,
            block = block
        )
    }

    override suspend fun updateAnnouncementPostCache(announcementList: List<ForumPost>) {
        // Takes no callback, so callers get no result or failure back from this update.
        forumPageManager.updateAnnouncementPostCache(
            announcementList = announcementList
        )
    }

}
