/*
 * Holds the forum screen's state for one community channel and passes user actions to
 * ForumRepository inside viewModelScope, reading the channel id from CommunitySharedPreferences on
 * each call. Posts live in forumPageStateFlow, announcements in announcementListStateFlow, and a
 * visibility flag in isShowAnnouncementStateFlow; forumPageMediatorLiveData combines all three on
 * Dispatchers.IO and builds a new LiveData on every access. Most page-changing calls hand the
 * repository a handler from getDealResult. One-shot outcomes such as errors and the results of
 * impeach, delete and announcement edits are published as MutableEvent values. updateIsJoinClub
 * starts the first page and announcement loads, and moderation actions check user.author.ranking
 * before calling the repository.
 */
package com.privovio.community.page.forum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.ocean.service.api.variable.ArticleNeedInfo
import com.privovio.community.model.forum.ForumRepository
import com.privovio.community.source.CommunityError
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.Community
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.CommunityForumPage
import com.privovio.community.variable.forum.ImpeachReason
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.promotion.CommunityForumPageWithAnnouncement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForumViewModel : ViewModel {

    /**
     * refreshUserRanking overwrites author.ranking, and the announcement and delete gates read it
     * back, so those gates follow whatever rank was last stored.
     */
    val user: User
    internal val repository: ForumRepository
    private val sharedPreferences: CommunitySharedPreferences

    constructor(
        user: User,
        repository: ForumRepository,
        sharedPreferences: CommunitySharedPreferences
    ) : super() {
        this.user = user
        this.repository = repository
        this.sharedPreferences = sharedPreferences
    }

    companion object {
        /**
         * Page size for both the latest page and older posts; fetchLatestPromotion asks for its
         * own count of 6.
         */
        private const val DEFAULT_FETCH_COUNT = 20
    }

    /**
     * Starts as an empty CommunityForumPage(), so createPost falls back to reference id 0 until a
     * page has loaded.
     */
    internal val forumPageStateFlow = MutableStateFlow(CommunityForumPage())

    val forumPage: StateFlow<CommunityForumPage> = forumPageStateFlow.asStateFlow()

    /**
     * Explicitly set to null, so observers see no error until a failure is posted.
     */
    internal val _error: MutableEvent<CommunityError> by lazy {
        MutableEvent<CommunityError>().apply {
            value = null
        }
    }

    val error: Event<CommunityError> = _error

    /**
     * fetchAnnouncement and fetchLatestForumPage set this true; fetchAnnouncement clears it on
     * both success and failure, and removeAnnouncement clears it before checking its result.
     */
    internal val _isLoading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }

    val isLoading: LiveData<Boolean> = _isLoading

    private val _impeachError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }

    val impeachError: Event<Throwable> = _impeachError

    internal val _deletePostError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }

    val deletePostError: Event<Throwable> = _deletePostError

    private val _impeachSuccess: MutableEvent<Unit> by lazy {
        MutableEvent<Unit>(null)
    }

    val impeachSuccess: Event<Unit> = _impeachSuccess

    internal val _deletePostSuccess: MutableEvent<Unit> by lazy {
        MutableEvent<Unit>(null)
    }

    val deletePostSuccess: Event<Unit> = _deletePostSuccess

    // 判斷有沒有參加
    private val _isJoin = MutableEvent<Boolean>()

    val isJoin: Event<Boolean> = _isJoin

    // announcement
    internal val announcementListStateFlow = MutableStateFlow<List<ForumPost>>(emptyList())

    private val _announcementError = MutableEvent<Throwable>()

    /**
     * Defaults to true, so announcements are shown in the combined page until
     * updateIsShowAnnouncement(false) is called.
     */
    private val isShowAnnouncementStateFlow = MutableStateFlow(true)

    /**
     * The membership check runs on Dispatchers.IO, and the result is then posted back in
     * viewModelScope. Only a joined user triggers the page and announcement loads; a false result,
     * or a failed check that isProBlock turns into false, leaves both flows unchanged.
     */
    fun updateIsJoinClub() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                isProBlock()
            }
            _isJoin.value = result

            if (result) {
                fetchLatestForumPage()
                fetchAnnouncement()
            }
        }
    }

    /**
     * Whether the user has joined the community's forum; a failed check counts as not joined.
     */
    private suspend fun isProBlock(): Boolean =
        repository.isJoinForum(sharedPreferences.getCommunityChannelId()).getOrDefault(false)

    /**
     * A successful fetch replaces the whole announcement list, so the combined page sees only the
     * latest server set.
     */
    fun fetchAnnouncement() {
        _isLoading.value = true
        viewModelScope.launch {
            repository.getAllAnnouncement(sharedPreferences.getCommunityChannelId())
                .onFailure {
                    _announcementError.value = it
                    _isLoading.value = false
                }.onSuccess { announcementData ->
                    announcementListStateFlow.emit(announcementData)
                    _isLoading.value = false
                }
        }
    }

    /**
     * referencePostId 0 asks for the newest posts. The call runs inside with(sharedPreferences),
     * so getCommunityChannelId resolves against the preferences.
     */
    fun fetchLatestForumPage() {
        _isLoading.value = true
        viewModelScope.launch {
            with(sharedPreferences) {
                repository.getForumPage(
                    channelId = getCommunityChannelId(),
                    referencePostId = 0,
                    count = DEFAULT_FETCH_COUNT,
                    requireInfo = ArticleNeedInfo().apply {
                        addArticleContentAppendInfo()
                        addAuthorInfo()
                        addArticleViewerInfo()
                        addArticleInteractAppendInfo()
                    },
                    fetchForumPageCallback = fetchLatestForumPageCallback()
                )
            }
        }
    }

    /**
     * Pages backwards from baseArticleId and merges through getDealResult. Unlike
     * fetchLatestForumPage, it never touches _isLoading.
     */
    fun fetchOldPosts(baseArticleId: Long) {
        viewModelScope.launch {
            with(sharedPreferences) {
                repository.getOldForumPosts(
                    channelId = getCommunityChannelId(),
                    referencePostId = baseArticleId,
                    count = DEFAULT_FETCH_COUNT,
                    requireInfo = ArticleNeedInfo().apply {
                        addArticleContentAppendInfo()
                        addAuthorInfo()
                        addArticleViewerInfo()
                        addArticleInteractAppendInfo()
                    },
                    resultBlock = getDealResult()
                )
            }

        }
    }

    fun createPost(data: ForumPost) {
        viewModelScope.launch {
            // Uses the id of the last loaded post as the reference, or 0 when the page is empty.
            // For example, with posts ending in id 981, postId is 981.
            val referenceId = forumPageStateFlow.value.posts.lastOrNull()?.id ?: 0
            with(sharedPreferences) {
                repository.createPost(
                    channelId = getCommunityChannelId(),
                    post = data,
                    postId = referenceId,
                    resultBlock = getDealResult()
                )
            }
        }
    }

    /**
     * Passes the post's own isAnnouncement flag, so the result handler treats an expanded
     * announcement as an announcement rather than a regular post.
     */
    fun expandPost(data: ForumPost) {
        viewModelScope.launch {
            repository.expandForumPost(
                post = data,
                resultBlock = getDealResult(data.isAnnouncement)
            )
        }
    }

    fun likePost(data: ForumPost) {
        viewModelScope.launch {
            repository.likePost(
                data = data,
                resultBlock = getDealResult(data.isAnnouncement)
            )
        }
    }

    /**
     * Reference id 0 requests the newest promotions; at most 6 are asked for.
     */
    fun fetchLatestPromotion() {
        viewModelScope.launch {
            sharedPreferences.run {
                repository.getPromotion(
                    channelId = getCommunityChannelId(),
                    referencePostId = 0,
                    count = 6,
                    resultBlock = getDealResult()
                )
            }
        }
    }

    /**
     * Every page-updating repository call in this class receives a handler built here and bound to
     * this view model. isAnnouncement defaults to false, so only callers that pass the post's flag
     * get announcement handling.
     */
    internal fun getDealResult(isAnnouncement: Boolean = false): suspend (Result<CommunityForumPage>) -> Unit {
        return dealResultBlock(
            isAnnouncement = isAnnouncement,
            viewModel = this
        )
    }

    /**
     * The user's own rank is read from preferences before the rank map request starts, so it is
     * set even if that request fails.
     */
    fun refreshUserRanking(community: Community) {
        viewModelScope.launch {
            user.author.ranking = sharedPreferences.getUserRank()
            with(community) {
                repository.updateUserRankMap(
                    owner = owner,
                    supervisors = supervisors,
                    refreshUserRankingCallback = refreshUserRankingCallback()
                )
            }
        }
    }

    /**
     * Exactly one of the two events fires per call, depending on the repository Result.
     */
    fun impeach(forumPost: ForumPost, reason: ImpeachReason) {
        viewModelScope.launch {
            repository.impeachPost(
                postId = forumPost.id,
                reason = reason
            ).onSuccess {
                _impeachSuccess.value = Unit
            }.onFailure {
                _impeachError.value = it
            }
        }
    }

    fun cancelAnnouncement(
        forumPost: ForumPost,
        isPinned: Boolean
    ) {
        // 判斷是不是為超級board
        if (user.author.ranking == null || user.author.ranking == Author.UserRanking.Normal) {
            // A null or Normal rank returns without calling the repository and without posting any
            // event.
            return
        }
        viewModelScope.launch {
            repository.removeAnnouncement(
                isPinned = isPinned,
                channelId = sharedPreferences.getCommunityChannelId(),
                postId = forumPost.id
            ).also { result ->
                result.onFailure {
                    // A repository failure goes straight to the error event; a success carries a
                    // Boolean that removeAnnouncement checks separately.
                    _removeAnnouncementError.value = it
                }.onSuccess {
                    removeAnnouncement(
                        isSuccess = it,
                        forumPost = forumPost
                    )
                }
            }
        }
    }

    fun createOrUpdateAnnouncement(
        forumPost: ForumPost,
        isPinned: Boolean
    ) {
        // 判斷是不是為超級board
        if (user.author.ranking == null || user.author.ranking == Author.UserRanking.Normal) {
            return
        }
        viewModelScope.launch {
            repository.createOrUpdateAnnouncement(
                postId = forumPost.id,
                isPinned = isPinned,
                channelId = sharedPreferences.getCommunityChannelId()
            ).also { result ->
                result.onFailure {
                    _createAnnouncementError.value = it
                }.onSuccess {
                    // The copy is flagged isAnnouncement = true before it reaches the handler,
                    // whatever flag the original post had.
                    createOrUpdateAnnouncement(
                        isSuccess = it,
                        forumPost = forumPost.copy(
                            isAnnouncement = true
                        )
                    )
                }
            }
        }
    }

    /**
     * A null rank never deletes. A Normal rank may delete only its own posts; for example, author
     * id 5 deleting a post by author 7 returns early. Any other rank may delete any post.
     */
    fun deletePost(forumPost: ForumPost) {
        if (user.author.ranking == null) return
        if (user.author.ranking == Author.UserRanking.Normal) {
            if (user.author.id != forumPost.header.author.id) return
        }
        viewModelScope.launch {
            repository.deletePost(
                postId = forumPost.id,
                callback = deletePostCallback()
            )
        }
    }

    private fun createOrUpdateAnnouncement(
        isSuccess: Boolean,
        forumPost: ForumPost
    ) {
        // Starts a separate coroutine running the block from createOrUpdateAnnouncementBlock, so
        // the calling coroutine does not wait for it.
        viewModelScope.launch(block = createOrUpdateAnnouncementBlock(
            isSuccess = isSuccess,
            viewModel = this@ForumViewModel,
            forumPost = forumPost
        ))
    }

    private suspend fun removeAnnouncement(
        isSuccess: Boolean,
        forumPost: ForumPost
    ) {
        // Runs on the main thread because it sets LiveData values directly through
        // _isLoading.value.
        withContext(Dispatchers.Main) {
            _isLoading.value = false
            if (!isSuccess) {
                // A false success value is reported as its own IllegalStateException, and the
                // cache and list stay untouched.
                _removeAnnouncementError.value = IllegalStateException("remove failed")
                return@withContext
            }
            // Removes by id. If the id is absent, the list stays the same but the cache is still
            // rewritten and success still fires.
            val filterList = announcementListStateFlow.value.filter {
                it.id != forumPost.id
            }
            // The cache is updated before the flow emits, so later getCachePage reads agree with
            // what the UI shows.
            repository.updateAnnouncementPostCache(filterList)
            announcementListStateFlow.emit(filterList)
            _removeAnnouncementSuccess.value = Unit
        }
    }

    /**
     * result is untyped here; dealDeletePostResultBlock interprets it, and the block runs on
     * Dispatchers.Main.
     */
    internal suspend fun dealDeletePostResult(result: Any?) {
        withContext(
            Dispatchers.Main,
            block = dealDeletePostResultBlock(
                result = result,
                viewModel = this@ForumViewModel
            )
        )
    }

    fun fetchSingleArticle(postId: Long) {
        viewModelScope.launch {
            repository.fetchDetail(
                postId = postId,
                resultBlock = getDealResult()
            )
        }
    }

    /**
     * Writes the single edited post into the repository cache, then merges the result as a regular
     * post with isAnnouncement false.
     */
    fun refreshDataFromDetail(post: ForumPost) {
        viewModelScope.launch {
            repository.updateCache(
                posts = listOf(post),
                resultBlock = getDealResult(false)
            )
        }
    }

    /**
     * Rebuilds the page from the repository cache without a channel request.
     */
    fun refreshDataFromCache() {
        viewModelScope.launch {
            repository.getCachePage(
                resultBlock = getDealResult()
            )
        }
    }

    /**
     * Requests the opposite of the current state; a bookmarked post sends toBookmark = false.
     */
    fun changePostBookmark(post: ForumPost) {
        viewModelScope.launch {
            repository.updateBookmarkPost(
                postId = post.id,
                toBookmark = post.footer.isBookmark.not(),
                isAnnouncement = post.isAnnouncement,
                resultBlock = getDealResult(post.isAnnouncement)
            )
        }
    }

    /**
     * StateFlow ignores an equal value, so emitting the current flag again does not make the
     * combined page recompute.
     */
    fun updateIsShowAnnouncement(isShow: Boolean) {
        viewModelScope.launch {
            isShowAnnouncementStateFlow.emit(isShow)
        }
    }

    // LiveData Mediator
    val forumPageMediatorLiveData: LiveData<CommunityForumPageWithAnnouncement>
        get() = combine(
            forumPageStateFlow,
            announcementListStateFlow,
            isShowAnnouncementStateFlow,
            transform = forumPageMediatorTransform()
        ).flowOn(Dispatchers.IO)
            .asLiveData()

    // createOrUpdateAnnouncement Error
    internal val _createAnnouncementError: MutableEvent<Throwable> by lazy { MutableEvent<Throwable>() }

    /**
     * Filled by repository failures from createOrUpdateAnnouncement; the getter returns the same
     * lazy instance on every access.
     */
    val createAnnouncementError: Event<Throwable>
        get() = _createAnnouncementError

    // createOrUpdateAnnouncement Success
    internal val _createOrUpdateAnnouncementSuccess: MutableEvent<Unit> by lazy { MutableEvent<Unit>() }

    val createOrUpdateAnnouncementSuccess: Event<Unit>
        get() = _createOrUpdateAnnouncementSuccess

    // removeAnnouncement Success
    private val _removeAnnouncementSuccess: MutableEvent<Unit> by lazy { MutableEvent<Unit>() }

    /**
     * Fires only after both the cache and announcementListStateFlow have dropped the post.
     */
    val removeAnnouncementSuccess: Event<Unit>
        get() = _removeAnnouncementSuccess

    // removeAnnouncement Error
    private val _removeAnnouncementError: MutableEvent<Throwable> by lazy { MutableEvent<Throwable>() }

    /**
     * Receives both repository failures and the IllegalStateException raised when removal reports
     * false.
     */
    val removeAnnouncementError: Event<Throwable>
        get() = _removeAnnouncementError
}
