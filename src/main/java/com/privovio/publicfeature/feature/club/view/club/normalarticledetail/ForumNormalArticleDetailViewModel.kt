/*
 * Backs a forum article detail screen: it loads one article, hands comment listing, paging,
 * replies and reactions to ForumCommentsModel, and runs the report, delete and block use cases.
 * The UI reads state from LiveData for the article and the loading flag, and gets one-shot results
 * and scroll requests from a separate SharedFlow per operation. initialize, reactToArticle,
 * reactToComment, reply and replyComment share the _isLoading flag, so while one of them is
 * running the others return without doing anything. Report, delete, block and the nested-comment
 * calls skip this check. initialize must run first because it sets the article id and the market
 * list that the article mapping reads.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.privovio.forum.core.FailureException
import com.privovio.forum.core.articles.DeleteArticle
import com.privovio.forum.core.articles.GetArticle
import com.privovio.forum.core.reactions.ReactToArticle
import com.privovio.forum.core.reports.ReportArticle
import com.privovio.forum.core.users.Block
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumPostUpdated
import com.privovio.publicfeature.feature.club.view.club.common.data.ScrollToInfo
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asCoreReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.funandext.filterStockTags
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getShareIntent
import com.privovio.publicfeature.feature.club.view.club.common.model.ForumCommentsModel
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Each use case takes an explicit article or member id and returns a Result, which is turned into
 * a ForumOperationResult event. Comment state lives in commentsModel and is exposed here
 * unchanged.
 */
internal class ForumNormalArticleDetailViewModel(
    val userId: Long,
    private val getArticle: GetArticle,
    private val reactToArticle: ReactToArticle,
    private val reportArticle: ReportArticle,
    private val deleteArticle: DeleteArticle,
    private val blockUser: Block,
    private val commentsModel: ForumCommentsModel
) : ViewModel() {

    companion object {
        /**
         * Row offset for the main article content that comes before the comments in the list. Both
         * index helpers at the bottom add it.
         */
        private const val INDEX_AFTER_MAIN_CONTENT = 1
    }

    /**
     * Set by initialize and null until then, so reactToArticle and reply return at once before
     * initialization.
     */
    private var id: Long? = null
    /**
     * Update time passed to the last initialize call. The next call compares against it to decide
     * whether to fetch again.
     */
    private var showTimeInMillis: Long? = null
    /**
     * True only after a successful fetch. A failed fetch sets it back to false, so the next
     * initialize fetches again even for the same id and time.
     */
    private var isArticleFetched = false
    /**
     * Assigned at the start of initialize. _article only gets a value inside initialize's
     * coroutine, or by copying an existing value, so the article mapping always finds this set.
     */
    private lateinit var stockTagMarketType: List<ForumMarket>

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _article = MutableLiveData<ForumNormalArticle>()
    /**
     * Every value posted to _article passes through filterStockTags with the latest market list
     * before observers see it. This includes optimistic reaction copies and blocked-author copies.
     */
    val article: LiveData<ForumNormalArticle> = _article.map { it.filterStockTags(stockTagMarketType) }

    val nestCommentLayoutHelperMap = commentsModel.nestCommentLayoutHelperMap
    val comments = commentsModel.comments

    /**
     * Each event flow has no replay and one extra buffer slot with DROP_OLDEST, so emit never
     * suspends. A slow collector sees only the newest pending result, and a result emitted while
     * nothing is collecting is lost.
     */
    private val _reportArticleEvent = MutableSharedFlow<ForumOperationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val reportArticleEvent = _reportArticleEvent.asSharedFlow()

    private val _reportCommentEvent = MutableSharedFlow<ForumOperationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val reportCommentEvent = _reportCommentEvent.asSharedFlow()

    /**
     * 回覆文章事件
     */
    private val _replyEvent = MutableSharedFlow<ForumOperationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val replyEvent = _replyEvent.asSharedFlow()

    private val _deleteArticleEvent = MutableSharedFlow<ForumOperationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val deleteArticleEvent = _deleteArticleEvent.asSharedFlow()

    private val _deleteCommentEvent = MutableSharedFlow<ForumOperationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val deleteCommentEvent = _deleteCommentEvent.asSharedFlow()

    private val _blockArticleEvent = MutableSharedFlow<ForumOperationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val blockArticleEvent = _blockArticleEvent.asSharedFlow()

    private val _blockCommentEvent = MutableSharedFlow<ForumOperationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val blockCommentEvent = _blockCommentEvent.asSharedFlow()

    private val _replyCommentEvent = MutableSharedFlow<ForumOperationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val replyCommentEvent = _replyCommentEvent.asSharedFlow()

    /**
     * 需要滑到哪個 index 的 RecycleView 位置
     */
    private val _scrollToEvent = MutableSharedFlow<ScrollToInfo>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val scrollToEvent = _scrollToEvent.asSharedFlow()

    val isReachEnd = commentsModel.isReachEnd

    /**
     * 初始化
     * @param id 文章 id
     */
    fun initialize(id: Long, isAsc: Boolean, postUpdated: ForumPostUpdated, stockTagMarketTypes: List<ForumMarket>) {
        // The shared loading flag works as a reentrancy guard. A call that arrives during any
        // guarded operation is dropped rather than queued, and stockTagMarketType stays unchanged.
        if (_isLoading.value == true) {
            // 避免重複呼叫
            return
        }
        stockTagMarketType = stockTagMarketTypes
        _isLoading.value = true

        // 同一篇文章且更新時間未變或為預設值時，不需重新取得文章
        val isSameArticle = this.id == id
        // The article is fetched again unless the last fetch succeeded, it is the same id, and either
        // the update time matches the stored one or the update is default. For example, a stored
        // id 5 at time 1000 with a new call for id 5 at 1000 skips the fetch, id 5 at 2000 fetches,
        // and id 6 always fetches.
        val needRefresh = !(isArticleFetched && isSameArticle && (showTimeInMillis == postUpdated.timeInMillis || postUpdated.isDefault))

        // Stored only after needRefresh is computed, because that check compares against the
        // previous call's values. The time is stored even when the fetch below fails.
        this.id = id
        this.showTimeInMillis = postUpdated.timeInMillis
        viewModelScope.launch {
            if (needRefresh) {
                // A failed fetch leaves _article at its last value, and no event reports the
                // error.
                getArticle.execute(id)
                    .also { result ->
                        isArticleFetched = result.isSuccess
                        if (result.isSuccess) {
                            _article.value = result.getOrThrow().asForumNormalArticle()
                        }
                    }
            }
            // Comments are reloaded on every call, even when the article fetch is skipped. The
            // loading flag clears only after both steps finish.
            commentsModel.initialComments(id, isAsc)
            _isLoading.value = false
        }
    }

    /**
     * 加載更多留言
     */
    fun fetchComments() {
        viewModelScope.launch {
            commentsModel.loadMoreComments()
        }
    }

    /**
     * 按讚文章
     * @param reactionType 反應類型
     */
    fun reactToArticle(reactionType: ForumReactionType) {
        // With no id from initialize there is nothing to send, so the call ends before it touches
        // the loading flag.
        val articleId = id ?: return
        if (_isLoading.value == true) {
            // 避免重複呼叫
            return
        }

        _isLoading.value = true
        // Optimistic update: the article's own reactToArticle produces the new state, which is
        // posted at once. If no article is loaded, only the flag is cleared.
        viewModelScope.launch {

            // 先執行 ui 更新
            _article.value?.reactToArticle(reactionType)
                ?.also {
                    _article.value = it
                }
            // The flag clears after the local update, not after the server call in the second
            // coroutine, so another reaction can start while that request is still running.
            _isLoading.value = false
        }

        // The server result is not inspected, so the optimistic state stays whether or not the
        // request succeeds.
        viewModelScope.launch {
            val coreReactionType = reactionType.asCoreReactionType()
            reactToArticle.execute(articleId, coreReactionType)
        }
    }

    /**
     * 按讚留言
     * @param commentId 留言id
     * @param reactionType 反應類型
     */
    fun reactToComment(commentId: String, reactionType: ForumReactionType) {
        if (_isLoading.value == true) {
            // 有正在處理的事件，不處理這次的 api
            return
        }
        _isLoading.value = true
        // The UI update and the server request run in separate coroutines. The flag clears only
        // after commentsModel.reactToComment returns.
        viewModelScope.launch {
            // 先更新 ui
            commentsModel.reactToCommentUI(commentId, reactionType)
        }

        viewModelScope.launch {
            commentsModel.reactToComment(commentId, reactionType)
            _isLoading.value = false
        }
    }

    /**
     * 回復文章
     * @param text 文字
     * @param photoUri 圖片
     */
    fun reply(context: Context, text: String, photoUri: Uri?) {
        // commentsModel.reply receives no article id, so this check only requires that initialize
        // has run.
        id ?: return

        if (_isLoading.value == true) {
            return
        }

        _isLoading.value = true
        viewModelScope.launch {
            commentsModel.reply(
                context = context,
                text = text,
                photoUri = photoUri
            )
                .onSuccess {
                    // 留言加 1
                    _article.value?.let { article ->
                        _article.value = article.copy(commentCount = article.commentCount + 1)
                    }
                    // A new reply scrolls to comment index 0, aligned to the top. For example,
                    // with firstCommentIndex 2 the target row is 0 + 1 + 2 = 3. The scroll event
                    // is emitted before the success event.
                    _scrollToEvent.emit(ScrollToInfo(index = getCommentLayoutIndex(0), alignment = ScrollToInfo.Alignment.TOP))
                    _replyEvent.emit(ForumOperationResult.Success)
                }
                .onFailure { throwable ->
                    _replyEvent.emit(
                        ForumOperationResult.Failed(
                            if (throwable is FailureException) {
                                // Only a FailureException message reaches the UI; any other
                                // exception becomes Failed(null). Every operation below maps
                                // failures the same way.
                                throwable.message
                            } else {
                                null
                            }
                        )
                    )
                }
            // Runs after both branches, so the guard is released after either success or failure.
            _isLoading.value = false
        }
    }

    /**
     * 文章檢舉
     */
    fun reportArticle(id: Long, type: Int) {
        // Uses the id passed in, not the one stored by initialize. The loading flag is not
        // checked, so repeated calls each send a report.
        viewModelScope.launch {
            reportArticle.execute(articleId = id, reportType = type)
                .onSuccess {
                    _reportArticleEvent.emit(ForumOperationResult.Success)
                }
                .onFailure { throwable ->
                    _reportArticleEvent.emit(
                        ForumOperationResult.Failed(
                            if (throwable is FailureException) {
                                throwable.message
                            } else {
                                null
                            }
                        )
                    )
                }
        }
    }

    /**
     * 留言檢舉
     */
    fun reportComment(commentId: String, type: Int) {
        viewModelScope.launch {
            // Comment reports go through commentsModel, and the result is only forwarded as an
            // event; no displayed state changes here.
            commentsModel.reportComment(commentId = commentId, type = type)
                .onSuccess {
                    _reportCommentEvent.emit(ForumOperationResult.Success)
                }
                .onFailure { throwable ->
                    _reportCommentEvent.emit(
                        ForumOperationResult.Failed(
                            if (throwable is FailureException) {
                                throwable.message
                            } else {
                                null
                            }
                        )
                    )
                }
        }
    }

    fun deleteArticle(id: Long) {
        viewModelScope.launch {
            // The id comes from the caller, and _article is not changed here; the UI reacts to
            // deleteArticleEvent.
            deleteArticle.execute(id)
                .onSuccess {
                    _deleteArticleEvent.emit(ForumOperationResult.Success)
                }
                .onFailure { throwable ->
                    _deleteArticleEvent.emit(
                        ForumOperationResult.Failed(
                            if (throwable is FailureException) {
                                throwable.message
                            } else {
                                null
                            }
                        )
                    )
                }
        }
    }

    fun deleteComment(commentId: String) {
        viewModelScope.launch {
            commentsModel.deleteComment(commentId = commentId)
                .onSuccess {
                    // 留言減 1
                    _article.value?.let { article ->
                        val countAfterRemove = article.commentCount - 1
                        // The count is clamped at zero: a count of 0 becomes -1 after the
                        // decrement and is stored as 0.
                        val finalCount = if (countAfterRemove < 0) {
                            0
                        } else {
                            countAfterRemove
                        }
                        _article.value = article.copy(commentCount = finalCount)
                    }
                    _deleteCommentEvent.emit(ForumOperationResult.Success)
                }
                .onFailure { throwable ->
                    _deleteCommentEvent.emit(
                        ForumOperationResult.Failed(
                            if (throwable is FailureException) {
                                throwable.message
                            } else {
                                null
                            }
                        )
                    )
                }
        }
    }

    fun blockUser(memberId: Long) {
        viewModelScope.launch {
            // On success commentsModel.blockUser runs first, then the loaded article's author is
            // compared with memberId. Failures are always reported on blockArticleEvent, whether
            // or not the member wrote the article.
            blockUser.execute(memberId = memberId)
                .onSuccess {
                    // blockUser
                    commentsModel.blockUser(memberId = memberId)
                    // blockArticle
                    _article.value?.also { article ->
                        val blockEvent = if (article.author.id == memberId) {
                            // 是文章作者，blockArticle event
                            _article.value = article.copy(
                                author = article.author.copy(nickName = "被封鎖用戶"),
                                content = "已封鎖此用戶",
                                stockTags = emptyList()
                            )
                            // When the blocked member wrote the article, the author name and
                            // content are replaced with fixed text and the stock tags cleared
                            // before the article event fires. Any other member leads to the
                            // comment event.
                            _blockArticleEvent
                        } else {
                            // 不是文章作者，block comment event
                            _blockCommentEvent
                        }
                        // No event is emitted when no article is loaded, even though the block
                        // succeeded.
                        blockEvent.emit(ForumOperationResult.Success)
                    }
                }
                .onFailure { throwable ->
                    _blockArticleEvent.emit(
                        ForumOperationResult.Failed(
                            if (throwable is FailureException) {
                                throwable.message
                            } else {
                                null
                            }
                        )
                    )
                }
        }
    }

    /**
     * 文章分享意圖
     */
    fun getShareArticleIntent(appName: String, article: ForumNormalArticle): Intent {
        // Builds the intent from the article passed in, not from _article.
        return article.getShareIntent(appName = appName)
    }

    /**
     * Showing, hiding and paging nested comments are handed entirely to commentsModel, without the
     * loading guard and without result events.
     */
    fun showNestComments(parent: ForumComment) {
        viewModelScope.launch {
            commentsModel.showNestComments(parent = parent)
        }
    }

    fun hideNestComments(parent: ForumComment) {
        viewModelScope.launch {
            commentsModel.hideNestComments(parent = parent)
        }
    }

    fun loadMoreNestComment(comment: ForumComment) {
        viewModelScope.launch {
            commentsModel.loadMoreNestComments(comment = comment)
        }
    }

    fun replyComment(context: Context, commentId: String, text: String, photoUri: Uri?) {
        if (_isLoading.value == true) {
            return
        }
        _isLoading.value = true
        viewModelScope.launch {
            val result = commentsModel.replyComment(context = context, commentId = commentId, text = text, photoUri = photoUri)
            // On failure the flag clears and the coroutine returns early, so neither a scroll nor
            // a success event follows.
            if (result.isFailure) {
                val throwable = result.exceptionOrNull()
                _replyCommentEvent.emit(
                    ForumOperationResult.Failed(
                        if (throwable is FailureException) {
                            throwable.message
                        } else {
                            null
                        }
                    )
                )
                _isLoading.value = false
                return@launch
            }
            // 成功，需要執行結果
            val scrollToIndex = result.getOrNull() ?: -1
            if (scrollToIndex != -1) {
                _scrollToEvent.emit(ScrollToInfo(index = getCommentLayoutIndex(scrollToIndex), alignment = ScrollToInfo.Alignment.CENTER))
            }
            _replyCommentEvent.emit(ForumOperationResult.Success)
            _isLoading.value = false
        }
    }

    fun onReplyComment(commentId: String) {
        viewModelScope.launch {
            // Only forwards the comment id to commentsModel. It sends no reply and leaves the
            // loading flag alone.
            commentsModel.onReplyComment(commentId = commentId)
        }
    }

    /**
     * 從新的 CommentHeaderItem 開始之後的 index 行為，需要 + 1
     */
    fun getCommentHeaderIndex(): Int {
        // For example, a commentHeaderIndex of 4 from the model gives list row 5, shifted past the
        // main content row.
        val commentHeaderIndex = commentsModel.commentHeaderIndex
        return commentHeaderIndex + INDEX_AFTER_MAIN_CONTENT
    }

    /**
     * 取得留言位置
     * @param expectCommentIndex 期盼 scroll 到的 index
     */
    private fun getCommentLayoutIndex(expectCommentIndex: Int): Int {
        // Converts a position among the comments into a row in the whole list by adding one row
        // for the main content plus commentsModel.firstCommentIndex.
        return expectCommentIndex + INDEX_AFTER_MAIN_CONTENT + commentsModel.firstCommentIndex
    }
}
