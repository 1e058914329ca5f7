/*
 * Holds the state of one forum board screen: pinned articles, a paged list of normal articles,
 * loading flags and one-shot results of report, delete and block actions. `initialize` must run
 * first, because it sets the channel name, the stock-tag filter and the paginator that every later
 * page load reads. Article lists live in LiveData and are always replaced with new lists, never
 * changed in place. Each edit copies the current value, changes the copy and assigns it back.
 * Calls that suspend re-read the latest list before writing, so changes made while they waited are
 * kept.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.forum.core.FailureException
import com.privovio.forum.core.articles.DeleteArticle
import com.privovio.forum.core.articles.GetArticle
import com.privovio.forum.core.articles.GetArticlesByChannel
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.pagination.FullPagePagination
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.ReactToArticle
import com.privovio.forum.core.reports.ReportArticle
import com.privovio.forum.core.spaces.GetSpaceBoardPinArticles
import com.privovio.forum.core.users.Block
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumContentState
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumPostUpdated
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asCoreReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.funandext.filterStockTags
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getShareIntent
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 討論區看板的 ViewModel
 */
class ForumBoardViewModel(
    /**
     * userId
     */
    val userId: Long,
    /**
     * 取得看板置頂文章
     */
    private val getSpaceBoardPinArticles: GetSpaceBoardPinArticles,

    /**
     * 取得文章(by channel)
     */
    private val getArticlesByChannel: GetArticlesByChannel,

    /**
     * 對文章按讚(喜歡或倒讚)
     */
    internal val reactToArticle: ReactToArticle,

    /**
     * 檢舉文章
     */
    private val reportArticle: ReportArticle,

    /**
     * 刪除文章
     */
    private val deleteArticle: DeleteArticle,

    /**
     * 封鎖使用者
     */
    private val blockUser: Block,

    /**
     * 取得文章內容
     */
    private val getArticle: GetArticle,
) : ViewModel() {
    /**
     * Holds the prefix that `initialize` joins with the board id to build the channel name.
     */
    companion object {
        /**
         * 看板 channel 名稱前綴
         */
        private const val BOARD_CHANNEL_PREFIX = "Board"
    }

    /**
     * 股票市場類型
     */
    private lateinit var stockTagMarketType: List<ForumMarket>

    /**
     * 用於存取文章的 channel 名稱
     */
    private lateinit var channelName: String

    /**
     * 文章分頁器
     */
    private lateinit var articlePagination: Pagination<Article>

    /**
     * 置頂文章
     */
    internal val _pinArticles: MutableLiveData<List<ForumNormalArticle>> = MutableLiveData(emptyList())
    /**
     * Exposes the pinned list read-only, while `_pinArticles` stays internal so other code in the
     * module can still write to it.
     */
    val pinArticles: LiveData<List<ForumNormalArticle>>
        get() = _pinArticles

    /**
     * 一般文章
     */
    private val _articles: MutableLiveData<List<ForumNormalArticle>> = MutableLiveData()
    /**
     * Starts with no value, unlike the pinned list, so observers get nothing until the first page
     * has loaded.
     */
    val articles: LiveData<List<ForumNormalArticle>> = _articles

    /**
     * 訊號：是否正在讀取資料中
     */
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Used as a simple lock: `initialize` and `reactToArticle` both return early while it is true.
     */
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * With no replay and one extra slot that drops the oldest item, `emit` never suspends. An
     * event sent while no collector is active is lost.
     */
    private val _reportEvent = MutableSharedFlow<ForumOperationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read-only view of the report results, for the UI to collect.
     */
    val reportEvent = _reportEvent.asSharedFlow()

    /**
     * Configured like the report flow, so a delete result is only seen by a collector that is
     * active when it is sent.
     */
    private val _deleteEvent = MutableSharedFlow<ForumOperationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read-only view of the delete results.
     */
    val deleteEvent = _deleteEvent.asSharedFlow()

    /**
     * Same buffering as the other event flows: results are not replayed.
     */
    private val _blockEvent = MutableSharedFlow<ForumOperationResult>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read-only view of the block results.
     */
    val blockEvent = _blockEvent.asSharedFlow()

    /**
     * 訊號：是否正在刷新資料中
     */
    private val _isRefreshing: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Starts true, so a refresh indicator shows before `initialize` has run.
     */
    val isRefreshing: LiveData<Boolean> = _isRefreshing

    /**
     * 記錄各文章最後一次處理的更新時間
     */
    private var articleUpdatedTimeInMillisMap: MutableMap<Long, Long> = mutableMapOf()

    /**
     * 執行初始化看板，boardId 將作為 channel id 取得文章用
     *
     * @param boardId 看板 id
     */
    fun initialize(
        boardId: Int,
        clubId: Int,
        stockTagMarketTypes: List<ForumMarket>
    ) {
        // 文章尚在讀取中，結束此次函數
        if (isLoading.value == true) return

        // Must be set before the first page is loaded, because `fetchArticles` filters tags with
        // it.
        stockTagMarketType = stockTagMarketTypes
        _isLoading.value = true
        // Both flags go back to false only after the first page of normal articles is assigned,
        // not when the pinned fetch ends.
        _isRefreshing.value = true
        /**
         * channel id 為 Board.${boardId}
         */
        channelName = "$BOARD_CHANNEL_PREFIX.$boardId"
        // Cleared on each initialize, so update timestamps seen on an earlier board do not
        // suppress updates here.
        articleUpdatedTimeInMillisMap = mutableMapOf()

        viewModelScope.launch {
            // Child coroutine: the pinned fetch runs alongside the channel request and the first
            // page load, and writes its own result whenever it finishes.
            launch {
                _pinArticles.value = fetchPinArticles(boardId.toLong())
            }
            // Builds the pagination for this board's single channel, for example "Board.7" for
            // board id 7.
            val pagination = getArticlesByChannel.execute(
                channelNames = listOf(channelName)
            )
            // Wraps the channel pagination with a page size of 20. `fetch` needs this to be
            // assigned, so calling it before this line has run fails on the uninitialized
            // property.
            articlePagination = FullPagePagination(original = pagination, pageSize = 20)
            // Replaces the list instead of appending to it, so re-initializing starts from the
            // first page.
            _articles.value = fetchArticles()
            _isLoading.value = false
            _isRefreshing.value = false
        }
    }

    /**
     * 取得置頂文章
     *
     * @param boardId 看板 id
     */
    private suspend fun fetchPinArticles(boardId: Long) = withContext(Dispatchers.Default) {
        // A failed pin request becomes an empty list, so the pinned section is cleared instead of
        // an error being shown.
        getSpaceBoardPinArticles.execute(boardId = boardId).getOrNull()
            ?.map { article ->
                article.asForumNormalArticle()
            } ?: emptyList()
    }

    /**
     * 取得下一頁文章，自動加入先前文章中
     *
     */
    fun fetch() {
        // Needs `initialize` to have finished creating `articlePagination`. Each call loads the
        // next page from the same paginator.
        viewModelScope.launch {
            val nextArticles = fetchArticles()
            // Reads the list after the page arrives, so posts added or removed while the page
            // loaded are kept, and the new page goes at the end.
            _articles.value = (_articles.value ?: emptyList()).toMutableList()
                .plus(nextArticles)
        }
    }

    /**
     * 取得下一頁文章
     */
    private suspend fun fetchArticles() = withContext(Dispatchers.Default) {
        // Works on the default dispatcher. A failed page gives an empty list, and the filters can
        // remove items, so a page may add fewer than 20 articles or none.
        articlePagination.next().getOrNull()
            ?.mapNotNull { article ->
                article.asForumNormalArticle()
            }?.map { article ->
                // 過濾股票標籤
                article.filterStockTags(
                    types = stockTagMarketType
                )
            }
            // 過濾被刪除的以及被檢舉的文章
            ?.filter { article ->
                article.state == ForumContentState.NONE &&
                        !article.isReported
            }
            ?: emptyList()
    }

    /**
     * 對文章產生反應，可能是喜歡或是倒讚
     *
     * @param id 文章 id
     * @param reactionType 反應類型
     */
    fun reactToArticle(id: Long, reactionType: ForumReactionType) {
        // 文章尚在讀取中，結束此次函數
        if (_isLoading.value == true) return

        // 顯示正在讀取
        _isLoading.value = true

        // 透過 id 取得文章，在本地端暫時更新 like count 資料
        viewModelScope.launch {
            // Local update only: the copied list gets the reacted article, and `_isLoading` is
            // cleared whether or not the id was found.
            val currentArticles = _articles.value.orEmpty().toMutableList()
            // Only normal articles are searched, so a reaction on a pinned article changes no
            // local state here.
            val article = currentArticles.find { it.id == id }
            if (article != null) {
                val index = currentArticles.indexOf(article)
                // The article works out its own new reaction state. This view model does not
                // compute counts.
                val updatedArticle = article.reactToArticle(reactionType)
                currentArticles[index] = updatedArticle
                // Assigning a new list is what makes observers see the change.
                _articles.value = currentArticles
            }
            // 結束讀取中
            _isLoading.value = false
        }
        // 更新文章按讚資料，僅做上傳
        viewModelScope.launch {
            // Runs in its own coroutine, so the upload does not wait for the local update. Its
            // result is ignored and the local change is never rolled back.
            val coreReactionType = reactionType.asCoreReactionType()
            reactToArticle.execute(id, coreReactionType)
        }
    }

    /**
     * 檢舉文章
     *
     * @param id 被檢舉文章 id
     * @param type 檢舉事由
     */
    fun reportArticle(id: Long, type: Int) {
        // Changes state only after the server answers. On success the article is removed, then an
        // event is sent either way.
        viewModelScope.launch {
            /**
             * 執行檢舉文章
             */
            val result = reportArticle.execute(id, type)
            // The article is removed from the normal list only. Pinned articles stay as they are.
            if (result.isSuccess) {
                // 成功檢舉
                val currentArticles = _articles.value.orEmpty().toMutableList()
                val articleIndex = currentArticles.indexOfFirst { it.id == id }
                // 將此文章從清單中移除
                if (articleIndex != -1) {
                    // Skipped when the id is not in the list, but `Success` is still sent.
                    currentArticles.removeAt(articleIndex)
                    _articles.value = currentArticles
                }
                // The list is updated before the event is sent, so a collector that reacts to the
                // event sees the list without the article.
                _reportEvent.emit(ForumOperationResult.Success)
            } else {
                // 檢舉失敗
                _reportEvent.emit(
                    ForumOperationResult.Failed(
                    error = result.exceptionOrNull().let { throwable ->
                        (throwable as? FailureException)?.message
                    }
                ))
            }
        }
    }

    /**
     * 刪除文章
     *
     * @param id 文章 id
     */
    fun deleteArticle(id: Long) {
        // Same flow as reporting: remove the article only on success, then send the outcome on the
        // delete flow.
        viewModelScope.launch {
            val result = deleteArticle.execute(id = id)
            if (result.isSuccess) {
                val currentArticles = _articles.value.orEmpty().toMutableList()
                val articleIndex = currentArticles.indexOfFirst { it.id == id }
                // 將此文章從清單中移除
                if (articleIndex != -1) {
                    currentArticles.removeAt(articleIndex)
                    _articles.value = currentArticles
                }
                _deleteEvent.emit(ForumOperationResult.Success)
            } else {
                // The error text comes through only when the failure is a `FailureException`. Any
                // other error gives a `Failed` with a null message.
                _deleteEvent.emit(
                    ForumOperationResult.Failed(
                    error = result.exceptionOrNull().let { throwable ->
                        (throwable as? FailureException)?.message
                    }
                ))
            }
        }
    }

    /**
     * 封鎖使用者
     *
     * @param memberId 被封鎖的使用者
     */
    fun blockUser(memberId: Long) {
        // On success every normal article by the blocked author is removed at once, not just one.
        viewModelScope.launch {
            val result = blockUser.execute(memberId)
            if (result.isSuccess) {
                // When the list has no value yet, nothing is filtered or assigned, but `Success`
                // is still sent.
                _articles.value?.filter { article ->
                    article.author.id != memberId
                }?.let { filteredArticles ->
                    _articles.value = filteredArticles
                }
                _blockEvent.emit(ForumOperationResult.Success)
            } else {
                // The failure message is taken the same way as for report and delete: null unless
                // the error is a `FailureException`.
                _blockEvent.emit(
                    ForumOperationResult.Failed(
                    error = result.exceptionOrNull().let { throwable ->
                        (throwable as? FailureException)?.message
                    }
                ))
            }
        }
    }

    /**
     * 接收到文章更新後的事件觸發
     *
     * @param postUpdated 文章更新
     */
    fun handlePostUpdated(postUpdated: ForumPostUpdated) {
        // Updates that report the default state are ignored.
        if (!postUpdated.isDefault) {
            updateSpecificArticle(postUpdated)
        }
    }

    /**
     * 針對特定文章進行更新
     *
     * @param postUpdated 文章更新
     */
    private fun updateSpecificArticle(postUpdated: ForumPostUpdated) {
        // Skips repeated events: if id 5 arrives twice with time 1000, the second is dropped,
        // while a later event with time 2000 is handled.
        val isAvailable = articleUpdatedTimeInMillisMap[postUpdated.id] != postUpdated.timeInMillis
        if (isAvailable) {
            // The time is recorded before the fetch, so that timestamp is not handled again even
            // if fetching the article fails.
            articleUpdatedTimeInMillisMap[postUpdated.id] = postUpdated.timeInMillis
            // Runs the normal list update first and the pinned update second in one coroutine, so
            // an article in both lists is fetched twice.
            viewModelScope.launch {
                // 更新一般文章
                updateNormalArticle(postUpdated)
                // 更新置頂文章
                updatePinArticle(postUpdated)
            }
        }
    }

    /**
     * 更新置頂文章
     *
     * @param postUpdated 文章更新事件
     */
    private suspend fun updatePinArticle(postUpdated: ForumPostUpdated) {
        /**
         * 目前快取中文章
         */
        val currentArticles = _pinArticles.value.orEmpty().toMutableList()
        // The first search only decides whether a network fetch is needed at all.
        val targetIndex = currentArticles.indexOfFirst { it.id == postUpdated.id }
        // Returning here skips the network call when the article is not pinned.
        if (targetIndex == -1) return // 置頂文章未攜帶此文章

        /**
         * 透過文章最新狀態結果 [getArticle] 取得
         */
        val result = getArticle.execute(
            articleId = postUpdated.id
        )
        // A failed fetch leaves the pinned entry unchanged.
        if (result.isSuccess) {
            val updatedArticle = result.getOrThrow().asForumNormalArticle()
            // The list is read again after the suspending call, so it may differ from the one
            // checked above.
            val latestPins = _pinArticles.value.orEmpty().toMutableList()
            val latestIndex = latestPins.indexOfFirst { it.id == postUpdated.id }
            // If the article was removed while the fetch ran, it is not added back.
            if (latestIndex != -1) {
                latestPins[latestIndex] = updatedArticle
                _pinArticles.value = latestPins
            }
        }
    }

    /**
     * Mirrors `updatePinArticle` for the normal list: it fetches only if the id is present, then
     * replaces that article by id in the latest list.
     */
    private suspend fun updateNormalArticle(postUpdated: ForumPostUpdated) {
        /**
         * 目前快取中文章
         */
        val currentArticles = _articles.value.orEmpty().toMutableList()
        // The first search only decides whether the fetch is worth making.
        val targetIndex = currentArticles.indexOfFirst { it.id == postUpdated.id }
        if (targetIndex == -1) return // 一般文章未攜帶此文章

        /**
         * 透過文章最新狀態結果 [getArticle] 取得
         */
        val result = getArticle.execute(
            articleId = postUpdated.id
        )
        // A failed fetch leaves the entry as it was.
        if (result.isSuccess) {
            val updatedArticle = result.getOrThrow().asForumNormalArticle()
            // Writing into a fresh copy keeps any pages or removals that happened during the
            // fetch.
            val latestArticles = _articles.value.orEmpty().toMutableList()
            val latestIndex = latestArticles.indexOfFirst { it.id == postUpdated.id }
            // If the article was removed during the fetch (for example deleted or blocked), the
            // update is dropped instead of adding it back.
            if (latestIndex != -1) {
                latestArticles[latestIndex] = updatedArticle
                _articles.value = latestArticles
            }
        }
    }

    /**
     * 將新發文加到文章清單最前面
     *
     * @param newArticleId 新文 id
     */
    fun appendNewPost(newArticleId: Long) {
        // 防護機制，沒有新文就不處理
        if (newArticleId == -1L) return

        // Adds the post at most once. The id is checked before the fetch and again after it,
        // because a page load or a second call can add it while the fetch runs.
        viewModelScope.launch {
            val currentArticles = _articles.value.orEmpty().toMutableList()
            // 確保該新文只能新增一次
            if (currentArticles.any { it.id == newArticleId }) return@launch

            /**
             * 透過文章最新狀態結果 [getArticle] 取得
             */
            val result = getArticle.execute(
                articleId = newArticleId
            )
            // A failed fetch adds nothing, and the post will not appear until a later load
            // includes it.
            if (result.isSuccess) {
                val updatedArticle = result.getOrThrow().asForumNormalArticle()
                val latestArticles = _articles.value.orEmpty().toMutableList()
                if (latestArticles.none { it.id == newArticleId }) {
                    // Index 0 puts the new post above all loaded articles, whatever their order.
                    latestArticles.add(0, updatedArticle)
                    _articles.value = latestArticles
                }
            }
        }
    }

    /**
     * 取得分享文章用的 Intent
     *
     * @return 分享 [ForumNormalArticle] 內容的 Intent
     */
    fun getShareArticleIntent(appName: String, article: ForumNormalArticle): Intent {
        // Builds the intent through the article's own extension. This view model's state is not
        // read or changed.
        return article.getShareIntent(appName)
    }
}
