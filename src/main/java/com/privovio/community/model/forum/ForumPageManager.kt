/*
 * Keeps one forum board page and a separate list of pinned posts in memory, and applies edits to
 * them: expanding, liking, bookmarking, deleting, ranking authors and merging server data. Each
 * public method switches to operatorDispatcher, builds a new post list from copies, and assigns a
 * new page to _cacheCommunityForumPage. Most of them then finish through getCacheForumPage, which
 * hands the caller's block a copy of the page wrapped in Result.success. The pinned list is only
 * read or replaced while the mutex is held. Author ranks come from ownerId and supervisorIds,
 * which updateUserRank sets and checkUserRank reads.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.Author
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 論壇頁面管理
 */
class ForumPageManager(
    private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * Created on first use, which is the first updateDetail call, and reused for every later
     * footer build.
     */
    private val footerBuilder: PostFooter.Builder by lazy {
        PostFooter.Builder()
    }

    /**
     * 論壇頁面
     */
    internal var _cacheCommunityForumPage: CommunityForumPage = CommunityForumPage.Builder().build(null)

    /**
     * 合併前的貼文列表
     */
    var cachePosts: MutableList<ForumPost> = mutableListOf()

    /**
     * 看板負責人
     */
    private var ownerId: Long = -1

    /**
     * 看板管理者列表
     */
    private var supervisorIds: MutableList<Long> = mutableListOf()

    /**
     * 置頂文章列表
     */
    internal val cacheAnnouncementList: MutableList<ForumPost> = mutableListOf()

    /**
     * 互斥鎖
     */
    internal val mutex = Mutex()

    /**
     * 拿到目前看板內容
     *
     * @param isAnnouncement 是否為置頂文章頁面
     */
    suspend fun getCacheForumPage(
        block: suspend (Result<CommunityForumPage>) -> Unit,
        isAnnouncement: Boolean = false
    ) = withContext(operatorDispatcher) {
        // In pinned mode the pinned list takes the place of the page's posts; the rest of the page
        // comes from the cached page.
        if (isAnnouncement) {
            // The pinned list is copied while the lock is held, so the callback below works on a
            // snapshot and runs outside the lock.
            val posts: List<ForumPost> = mutex.withLock { cacheAnnouncementList.map { it.copy() } }
            // 無置頂文章，直接將當前的頁面傳出去
            if (posts.isEmpty()) {
                // With no pinned posts, the caller gets the normal board page, not an empty one.
                val newPage = _cacheCommunityForumPage.copy()
                block(Result.success(newPage))
                return@withContext
            }
            // 以置頂文章列表作為頁面貼文
            val newPage = _cacheCommunityForumPage.copy(
                posts = posts
            )
            block(Result.success(newPage))
        } else {
            // The caller always receives a copy, so changes made to it through the callback do not
            // touch the stored page.
            val newPage = _cacheCommunityForumPage.copy()
            block(Result.success(newPage))
        }
    }

    /**
     * 更新當前的看板頁面
     *
     * @param communityForumPage 最新的看板頁面
     */
    suspend fun updateForumPage(
        communityForumPage: CommunityForumPage,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(operatorDispatcher) {
        // 儲存找們的看板頁面
        _cacheCommunityForumPage = communityForumPage.copy()
        // Always delivers in normal mode, even if the page is later shown as the pinned page.
        getCacheForumPage(block)
    }

    /**
     * 展開貼文訊息
     *
     * @param post [ForumPost]
     */
    suspend fun expandForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(operatorDispatcher) {
        // Records which list was changed so that the final delivery uses the same mode.
        var isAnnouncement = false
        // 是置頂文章
        if (post.isAnnouncement) {
            expandForAnnouncement(
                post = post,
                block = block
            )
            isAnnouncement = true
        } else {
            expandForForumPost(
                post = post,
                block = block
            )
        }
        withContext(operatorDispatcher) {
            getCacheForumPage(block = block, isAnnouncement = isAnnouncement)
        }
    }

    /**
     * 展開置頂貼文訊息
     *
     * @param post 要展開的置頂貼文
     * @param block 回傳置頂文章頁面
     */
    internal suspend fun expandForAnnouncement(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        // 將置頂文章更新
        var isUpdateList =  false
        // The map and the write-back below both run while the lock is held.
        mutex.withLock {
        // Every entry is copied, so the list built here never shares elements with the old list.
        val posts = cacheAnnouncementList.map {
            if (it.id == post.id) {
                // A post that is already expanded is left as it is, so a repeated expand does not
                // rewrite the list.
                if (!it.message.hasExpanded) {
                    isUpdateList = true
                    val newMessage = it.message.copy(hasExpanded = true)
                    it.copy(
                        message = newMessage
                    )
                } else {
                    it.copy()
                }
            } else {
                it.copy()
            }
        }
        // The stored list is replaced only when a post actually changed; an unknown id or an
        // already expanded post leaves it as it was.
        if (isUpdateList) {
            cacheAnnouncementList.clear()
            cacheAnnouncementList.addAll(posts)
        }
        }
        getCacheForumPage(block, true)
    }

    /**
     * 展開論壇貼文
     *
     * @param post 要展開的貼文
     * @param block 回傳論壇頁面
     */
    internal suspend fun expandForForumPost(
        post: ForumPost,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) {
        // 將論壇貼文訊息更新
        var isUpdateList = false
        // Same matching rule as expandForAnnouncement, but applied to the main page's posts
        // without the lock.
        val newPosts = _cacheCommunityForumPage
            .posts
            .map {
                if (post.id == it.id) {
                    if (!it.message.hasExpanded) {
                        // 有貼文展開，需更新看板
                        val newMessage = it.message.copy(hasExpanded = true)
                        isUpdateList = true
                        it.copy(
                            message = newMessage
                        )
                    } else {
                        it.copy()
                    }
                } else {
                    it.copy()
                }
            }
        // The page is reassigned only if a post went from collapsed to expanded.
        if (isUpdateList) {
            _cacheCommunityForumPage = _cacheCommunityForumPage.copy(
                posts = newPosts
            )
        }
        getCacheForumPage(block)
    }

    /**
     * 按讚
     *
     * @param isSuccess true: 從未喜歡轉為喜歡、 false: 喜歡轉為未喜歡
     * @param post [ForumPost]
     * @param block 執行的事情
     */
    suspend fun likePost(
        isSuccess: Boolean,
        post: ForumPost,
        block: suspend (Result<Boolean>) -> Unit
    ) = withContext(operatorDispatcher) {
        // For example, with a likeCount of 5, true gives 6 and false gives 4. The value comes from
        // the passed-in post, not from the cached copy.
        val newLikeCount = when(isSuccess) {
            true -> post.footer.likeCount + 1
            false -> post.footer.likeCount - 1
        }
        val newPost = post.copy(
            footer = post.footer.copy(
                likeCount = newLikeCount
            )
        )
        // The merged page is not passed on; the callback only learns that the merge finished, as
        // Result.success(true).
        mergePosts(listOf(newPost)) {
            block(it.map {
                true
            })
        }
    }

    /**
     * 合併貼文
     *
     * @param posts 需要合併的貼文
     * @param block 執行的事情
     */
    suspend fun mergePosts(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(operatorDispatcher) {
        // The result follows the order and set of the cached posts. Incoming posts whose id is not
        // cached are ignored.
        val oldPosts = _cacheCommunityForumPage.posts
        val newPosts = oldPosts
                .map { oldPost ->
                    val result = posts.firstOrNull{ it.id == oldPost.id } ?: return@map oldPost.copy()
                    // Only likeCount, replyCount and likeIsHighlight are taken from the incoming
                    // post; the rest of the cached post stays as it was.
                    oldPost.copy(
                        footer = oldPost.footer.copy(
                            likeCount = result.footer.likeCount,
                            replyCount = result.footer.replyCount,
                            likeIsHighlight = result.footer.likeIsHighlight
                        )
                    )
                }
        _cacheCommunityForumPage = _cacheCommunityForumPage.copy(
            posts = newPosts
        )
        getCacheForumPage(block)
    }

    /**
     * 初始化合併
     *
     * @param posts 需要合併的貼文
     * @param block 執行的事情
     */
    suspend fun initMerge(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(operatorDispatcher) {
        // The outgoing page posts are saved into cachePosts before they are replaced, so the list
        // before the merge stays available.
        cachePosts.clear()
        cachePosts.addAll(_cacheCommunityForumPage.posts)
        // Ranks are applied before sorting, and the newest id comes first: for example, ids 3, 7,
        // 5 become 7, 5, 3.
        val newPosts = posts
            .map { post ->
                checkUserRank(post)
            }
            .sortedByDescending { it.id }
        _cacheCommunityForumPage = _cacheCommunityForumPage.copy(
            posts = newPosts
        )
        getCacheForumPage(block)
    }

    /**
     * 更新貼文詳細資訊
     *
     * @param id 受影響的id
     * @param detail 最新的[Article]
     * @param block 執行的區塊
     */
    suspend fun updateDetail(
        id: Long,
        detail: Article?,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(operatorDispatcher) {
        // Returns without calling block if the id is not on the page.
        val target = _cacheCommunityForumPage.posts.find { it.id == id } ?: return@withContext
        // Also returns silently if the builder produces no footer for this detail, which includes
        // a null detail.
        val newFooter = footerBuilder.build(detail) ?: return@withContext
        val newPost = target.copy(
            footer = target.footer.copy(
                likeCount = newFooter.likeCount,
                replyCount = newFooter.replyCount,
                likeIsHighlight = newFooter.likeIsHighlight
            )
        )
        // Goes through mergePosts, so only the three footer fields taken from the detail reach the
        // cached post.
        mergePosts(listOf(newPost)) {
            block(it)
        }
    }

    /**
     * 刪除貼文
     *
     * @param postId 受影響的id
     * @param block 執行的區塊
     */
    suspend fun deletePost(
        postId: Long,
        block: suspend (Result<Long>) -> Unit
    ) = withContext(operatorDispatcher) {
        // Removes every post with this id. The callback receives postId whether or not anything
        // was removed, and the page itself is not delivered.
        val newPosts = _cacheCommunityForumPage.posts.filter { it.id != postId }
        _cacheCommunityForumPage = _cacheCommunityForumPage.copy(
            posts = newPosts
        )
        block(Result.success(value = postId))
    }

    /**
     * 更新用戶階級
     *
     * @param owner 負責人
     * @param supervisors 管理員列表
     */
    suspend fun updateUserRank(
        owner: Author,
        supervisors: List<Author>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(operatorDispatcher) {
        // Supervisor ids replace those already held.
        ownerId = owner.id
        // The supervisor list is cleared and refilled, so a call with an empty list removes all
        // supervisors.
        supervisorIds.clear()
        supervisors.forEach {
            supervisorIds.add(it.id)
        }
        // Posts already on the page are ranked again straight away; later pages get their ranks in
        // initMerge.
        val newPosts = _cacheCommunityForumPage
            .posts
            .map {
                checkUserRank(it)
            }
        _cacheCommunityForumPage = _cacheCommunityForumPage.copy(
            posts = newPosts
        )
        getCacheForumPage(block)
    }

    /**
     * 確認用戶階級
     *
     * @param post 要被查看的貼文
     */
    internal suspend fun checkUserRank(post: ForumPost) = withContext(operatorDispatcher) {
        // -1 means updateUserRank has not run yet, so the post is returned unchanged rather than
        // marked Normal.
        if (ownerId == -1L) return@withContext post
        return@withContext when (post.header.author.id) {
            // The owner check comes first, so an owner who also appears among the supervisors is
            // ranked Owner.
            ownerId -> {
                val author = post.header.author.copy(
                    ranking = Author.UserRanking.Owner
                )
                post.copy(
                    header = post.header.copy(
                        author = author
                    )
                )
            }
            in supervisorIds -> {
                val author = post.header.author.copy(
                    ranking = Author.UserRanking.Supervisor
                )
                post.copy(
                    header = post.header.copy(
                        author = author
                    )
                )
            }
            else -> {
                // Any author who is neither owner nor supervisor is set to Normal, even if the
                // post arrived with another rank.
                val author = post.header.author.copy(
                    ranking = Author.UserRanking.Normal
                )
                post.copy(
                    header = post.header.copy(
                        author = author
                    )
                )
            }
        }
    }

    /**
     * Appends the posts to the end without sorting, ranking or removing duplicate ids, unlike
     * initMerge.
     */
    suspend fun updateCache(
        posts: List<ForumPost>,
        block: suspend (Result<CommunityForumPage>) -> Unit
    ) = withContext(operatorDispatcher) {
        _cacheCommunityForumPage = _cacheCommunityForumPage.copy(
            posts = _cacheCommunityForumPage.posts.plus(posts)
        )
        getCacheForumPage(block)
    }

    /**
     * 更新文章書籤狀態
     *
     * @param articleId 文章ID
     * @param isAnnouncement 是否為置頂文章
     * @param isBookmark 文章書籤狀態
     *
     * return True: 需要呼叫API、False: 流程已結束
     */
    suspend fun updateBookmarkPost(
        articleId: Long,
        isBookmark: Boolean,
        isAnnouncement: Boolean,
        block: suspend (Result<Boolean>) -> Unit
    ) = withContext(operatorDispatcher) {

        // 置頂文章頁面
        var isWillChange = false
        // The final value decides the reply: true means the cache changed and the API call should
        // go ahead; false means nothing changed and the flow ends here.
        var isDoApi = true
        // Pinned posts are only changed in the pinned list; the main page is left alone in this
        // branch.
        if (isAnnouncement) {
            // 置頂文章不可以點書籤，等用戶進入置頂文章頁面，才能點
            withContext(operatorDispatcher) {
                mutex.withLock {
                    val newAnnouncementList = cacheAnnouncementList.map {
                        if (it.id == articleId) {
                            // True only when the stored state differs from the requested one;
                            // asking for the state a post already has changes nothing.
                            val isNotBookmark = it.footer.isBookmark != isBookmark
                            val newFooter = it.footer.copy(
                                isBookmark = isBookmark
                            )
                            if (isNotBookmark) {
                                isDoApi = true
                                isWillChange = true
                            }
                            it.copy(
                                footer = newFooter
                            )
                        } else {
                            it.copy()
                        }
                    }
                    // The map and the swap of the whole list run under one lock, so
                    // getCacheForumPage never reads a half-cleared list.
                    if (isWillChange) {
                        cacheAnnouncementList.clear()
                        cacheAnnouncementList.addAll(newAnnouncementList)
                    }
                }
                // 有發現更新狀態
                if (isWillChange) {
                    // Delivers true after the pinned page has been rebuilt; the page itself is
                    // dropped by the mapping.
                    getCacheForumPage(block = { block(it.map { true }) }, isAnnouncement = true)
                } else {
                    // An unknown id or an unchanged state both end here, and lead to the false
                    // reply below.
                    isDoApi = false
                }
            }
        } else {
            // 論壇文章頁面
            val newPosts = _cacheCommunityForumPage.posts.map {
                if (it.id == articleId) {
                    val isNotBookmark = it.footer.isBookmark != isBookmark
                    val newFooter = it.footer.copy(
                        isBookmark = isBookmark
                    )
                    if (isNotBookmark) {
                        isDoApi = true
                        isWillChange = true
                    }
                    it.copy(
                        footer = newFooter
                    )
                } else {
                    it.copy()
                }
            }
            // The new list is stored only when the bookmark state of the matching post really
            // changed.
            if (isWillChange) {
                isDoApi = true
                _cacheCommunityForumPage = _cacheCommunityForumPage.copy(
                    posts = newPosts
                )
                withContext(operatorDispatcher) {
                    getCacheForumPage(block = { block(it.map { true }) }, isAnnouncement = isAnnouncement)
                }
            } else {
                isDoApi = false
            }
        }
        // block gets false only when nothing changed; when something changed it was already called
        // with true above.
        if (!isDoApi) {
            block(Result.success(false))
        }
    }

    /**
     * 更新文章是否為置頂
     *
     * @param articleId 文章ID
     * @param isAnnouncement 是否為置頂文章
     *
     */
    suspend fun updateAnnouncementPost(
        articleId: Long,
        isAnnouncement: Boolean,
        block: suspend (Result<Boolean>) -> Unit
    ) = withContext(operatorDispatcher) {
        // Only the flag on the matching main-page post is changed; cacheAnnouncementList is not
        // touched, and the callback always gets true.
        val newPosts = _cacheCommunityForumPage
            .posts
            .map {
                if (it.id == articleId) {
                    it.copy(
                        isAnnouncement = isAnnouncement
                    )
                } else {
                    it.copy()
                }
            }
        _cacheCommunityForumPage = _cacheCommunityForumPage.copy(
            posts = newPosts
        )
        block(Result.success(value = true))
    }

    /**
     * @param announcementList 更新置頂文章列表
     */
    suspend fun updateAnnouncementPostCache(announcementList: List<ForumPost>) = withContext(operatorDispatcher) {
        // The whole pinned list is replaced under the lock, so readers never see it half cleared;
        // an empty list removes all pinned posts.
        mutex.withLock {
            cacheAnnouncementList.clear()
            cacheAnnouncementList.addAll(announcementList)
        }
    }

}
