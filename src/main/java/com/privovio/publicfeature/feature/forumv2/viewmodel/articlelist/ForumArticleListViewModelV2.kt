/*
 * Drives a forum article list screen: it loads pages of articles for one base channel, keeps them
 * in a single state flow, and applies user actions such as reactions, bookmarks, follows, votes,
 * deletes, reports, blocks and shares. Each load path calls the list use case with the channel
 * derived from the selected sort option. It maps the result to UI articles for myMemberId and
 * merges them with the stored modification data before writing the state. Interactions run in
 * viewModelScope and change the shared _uiState, either optimistically (reactions, bookmarks) or
 * only after the server succeeds. Outcomes reach the UI as one-shot events on the uiEvent channel.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.forum.core.collections.CollectArticle
import com.privovio.forum.core.collections.RemoveCollectedArticle
import com.privovio.forum.core.reactions.ReactToArticle
import com.privovio.forum.core.reports.ReportArticle
import com.privovio.forum.core.users.Follow
import com.privovio.forum.core.users.Unfollow
import com.privovio.publicfeature.domain.model.forum.article.ForumArticleInteractionModel
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannel
import com.privovio.publicfeature.domain.model.forum.channel.ForumChannelType
import com.privovio.publicfeature.domain.model.forum.user.ForumUserInteractionModel
import com.privovio.publicfeature.domain.usecase.forum.article.GetForumArticleListUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.InterestedQuestionUseCase
import com.privovio.publicfeature.domain.usecase.forum.modify.GetForumUserModifyUseCase
import com.privovio.publicfeature.domain.usecase.forum.modify.UpdateForumUserModifyStateUseCase
import com.privovio.publicfeature.feature.forumv2.extension.combinedWithModifyDataV2
import com.privovio.publicfeature.feature.forumv2.extension.mapToUiArticlesV2
import com.privovio.publicfeature.feature.forumv2.extension.toCoreReactionType
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.report.ForumReportTypeV2
import com.privovio.publicfeature.feature.forumv2.model.report.toUseCaseForumReportType
import com.privovio.publicfeature.feature.forumv2.model.share.ForumShareConfig
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortConfig
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortOptionV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.data.ForumErrorDialogTypeV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiEventV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiRequestV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiStateV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ReactionDetailStateV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ArticleActionEventV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ForumErrorClassifierV2
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 文章列表的 ViewModel（V2）
 *
 * 使用 ForumChannel（類型安全）和 ForumSortConfig（品牌可配置排序選項）。
 *
 * @property baseChannel 論壇頻道（排序類型由目前選擇的排序選項決定）
 * @property sortConfig 此品牌可用的排序選項
 *
 * @see ForumSortConfig 品牌可配置的排序選項
 * @see ForumSortOptionV2 排序選項類型（Recommend/Latest/Popular）
 */
@Suppress("LongParameterList", "TooManyFunctions")
class ForumArticleListViewModelV2 internal constructor(
    private val baseChannel: ForumChannel,
    private val myMemberId: Long,
    private val sortConfig: ForumSortConfig = ForumSortConfig.Default,
    private val getForumArticleListUseCase: GetForumArticleListUseCase,
    private val reactToArticle: ReactToArticle,
    private val collectArticle: CollectArticle,
    private val removeCollectedArticle: RemoveCollectedArticle,
    private val follow: Follow,
    private val unfollow: Unfollow,
    private val interestedQuestionUseCase: InterestedQuestionUseCase,
    internal val updateForumUserModifyStateUseCase: UpdateForumUserModifyStateUseCase,
    private val getForumUserModifyUseCase: GetForumUserModifyUseCase,
    private val reportArticle: ReportArticle,
    private val forumArticleInteractionModel: ForumArticleInteractionModel,
    private val forumUserInteractionModel: ForumUserInteractionModel,
    private val shareConfig: ForumShareConfig? = null
) : ViewModel() {

    // 基於 sortConfig 推導可用的排序選項
    private fun getAvailableSortOptions(channel: ForumChannel): List<ForumSortOptionV2> =
        when (sortConfig) {
            // Hidden offers no sort options at all, yet getDefaultSortOption still picks Latest,
            // so loads keep working without a visible selector.
            ForumSortConfig.Hidden -> emptyList()
            ForumSortConfig.Default -> {
                // Under the Default config only Commodity, Channel and Topic get the full option
                // list; every other channel type gets an empty list.
                if (channel is ForumChannel.Commodity || channel is ForumChannel.Channel || channel is ForumChannel.Topic) {
                    ForumSortOptionV2.getAll()
                } else {
                    emptyList()
                }
            }
            is ForumSortConfig.Custom -> sortConfig.options
        }

    // 根據頻道類型決定預設排序選項
    private fun getDefaultSortOption(channel: ForumChannel): ForumSortOptionV2 =
        when (sortConfig) {
            // With Hidden, Latest is chosen, so getCurrentChannel sends the base channel through
            // convertToChannelWithType instead of switching to the Recommend channel.
            ForumSortConfig.Hidden -> ForumSortOptionV2.Latest
            ForumSortConfig.Default -> {
                // Commodity/Channel/Topic 使用推薦，其餘使用最新
                if (channel is ForumChannel.Commodity || channel is ForumChannel.Channel || channel is ForumChannel.Topic) {
                    // Choosing Recommend here means getCurrentChannel loads
                    // ForumChannel.Recommend, not baseChannel, until the user selects Latest or
                    // Popular.
                    ForumSortOptionV2.Recommend
                } else {
                    ForumSortOptionV2.Latest
                }
            }
            is ForumSortConfig.Custom -> sortConfig.defaultOption
        }

    /**
     * The initial state is INITIAL with its sort fields computed from baseChannel. This works
     * during construction because sortConfig is a constructor property and is already set when
     * this initializer runs.
     */
    internal val _uiState = MutableStateFlow(
        ForumArticleListUiStateV2.INITIAL.copy(
            availableSortOptions = getAvailableSortOptions(baseChannel),
            selectedSortOption = getDefaultSortOption(baseChannel)
        )
    )
    /**
     * Read-only view for the UI; every write goes through _uiState.update.
     */
    val uiState: StateFlow<ForumArticleListUiStateV2> = _uiState.asStateFlow()

    /**
     * Events use a buffered Channel rather than state, so each toast or navigation event is
     * delivered once, to a single collector. Events sent while nothing collects wait in the
     * buffer, and send suspends only when the buffer is full.
     */
    internal val _uiEvent = Channel<ForumArticleListUiEventV2>(Channel.BUFFERED)
    val uiEvent: Flow<ForumArticleListUiEventV2> = _uiEvent.receiveAsFlow()

    /**
     * This block comes after _uiState and _uiEvent, so both exist when the first load starts.
     * Placing it above them would run loadArticles against properties that are not yet
     * initialized.
     */
    init {
        loadArticles()
    }

    /**
     * 取得目前應使用的頻道（baseChannel + 目前排序類型）
     */
    private fun getCurrentChannel(): ForumChannel {
        // The channel is resolved at call time from the selected option, so a load started after
        // changeSortOption uses the new option. Example: a Topic base with Popular selected gives
        // that Topic copied with forumChannelType Popular, while Recommend ignores baseChannel
        // completely.
        return when (_uiState.value.selectedSortOption) {
            ForumSortOptionV2.Recommend -> ForumChannel.Recommend
            ForumSortOptionV2.Latest -> convertToChannelWithType(baseChannel, ForumChannelType.Latest)
            ForumSortOptionV2.Popular -> convertToChannelWithType(baseChannel, ForumChannelType.Popular)
        }
    }

    /**
     * 將頻道轉換為具有指定 ChannelType 的頻道
     */
    private fun convertToChannelWithType(channel: ForumChannel, channelType: ForumChannelType): ForumChannel =
        when (channel) {
            is ForumChannel.Commodity -> channel.copy(forumChannelType = channelType)
            is ForumChannel.Channel -> channel.copy(forumChannelType = channelType)
            is ForumChannel.Topic -> channel.copy(forumChannelType = channelType)
            // Recommend and the channel types without a ChannelType come back unchanged, so Latest
            // and Popular only change Commodity, Channel and Topic.
            ForumChannel.Recommend -> ForumChannel.Recommend
            is ForumChannel.Following -> channel
            is ForumChannel.Bookmark -> channel
            is ForumChannel.News -> channel
            is ForumChannel.Board -> channel // Board 沒有 ChannelType
        }

    /**
     * 變更排序選項並重新載入。
     */
    private fun changeSortOption(sortType: ForumSortOptionV2) {
        // Reselecting the option already shown does nothing, so the list is not cleared and the
        // same first page is not fetched again.
        if (_uiState.value.selectedSortOption == sortType) {
            return // 無變更
        }

        // Clearing the articles stops entries sorted by the old option from showing under the new
        // one while the reload runs.
        _uiState.update {
            it.copy(
                selectedSortOption = sortType,
                articles = emptyList(),
                loadingState = WorkingState.Loading
            )
        }

        // loadArticles reads getCurrentChannel inside its coroutine, after the update above has
        // applied, so it fetches with the new option.
        loadArticles()
    }

    /**
     * 重試載入失敗的操作。
     */
    fun retry() {
        // Retry always repeats the full first-page load, whichever load actually failed.
        loadArticles()
    }

    /**
     * 關閉錯誤對話框。
     */
    fun dismissErrorDialog() {
        // Clears the dialog pair that handleLoadError sets for IMPORTANT errors.
        _uiState.update { it.copy(errorDialogState = null) }
    }

    /**
     * 關閉檢舉對話框。
     */
    fun dismissReportDialog() {
        _uiState.update { it.copy(reportDialogArticleId = null) }
    }

    /**
     * 顯示反應詳情對話框。
     */
    internal fun showReactionDetail(articleId: Long, reactions: Map<ForumReactionTypeV2, Int>) {
        // The author id falls back to 0L when the article is no longer in the list, for example
        // after a block or delete removed it.
        val articleMemberId = _uiState.value.articles
            .find { it.articleId == articleId }?.author?.memberId ?: 0L
        _uiState.update {
            it.copy(
                reactionDetailState = ReactionDetailStateV2(
                    articleId = articleId,
                    reactions = reactions,
                    authorMemberId = articleMemberId
                )
            )
        }
    }

    /**
     * 關閉反應詳情對話框。
     */
    fun dismissReactionDetail() {
        _uiState.update { it.copy(reactionDetailState = null) }
    }

    /**
     * 關閉刪除確認對話框。
     */
    fun dismissDeleteConfirmDialog() {
        _uiState.update { it.copy(deleteConfirmArticleId = null) }
    }

    /**
     * Clearing interestedConfirmArticleId closes the interest confirmation.
     */
    fun dismissInterestedConfirmDialog() {
        _uiState.update { it.copy(interestedConfirmArticleId = null) }
    }

    fun confirmInterested(articleId: Long) {
        // The dialog is closed before the request starts, so a slow request never leaves it open.
        dismissInterestedConfirmDialog()
        toggleInterested(articleId)
    }

    fun confirmBlockUser() {
        // Nothing happens unless a block confirmation is pending. The member id is read before the
        // dialog state is cleared below.
        val blockConfirmState = _uiState.value.blockConfirmState ?: return
        val targetMemberId = blockConfirmState.memberId
        // The name is captured before the author's articles are removed, because the same lookup
        // after success would find nothing.
        val userName = _uiState.value.articles
            .find { it.author.memberId == targetMemberId }?.author?.name ?: ""
        dismissBlockConfirmDialog()
        viewModelScope.launch {
            val result = forumUserInteractionModel.blockUser(targetMemberId)
            if (result.isSuccess) {
                // On success every article by the blocked member is removed, not only one entry.
                _uiState.update { state ->
                    val updatedArticles = state.articles.filter {
                        it.author.memberId != targetMemberId
                    }
                    state.copy(articles = updatedArticles)
                }
                _uiEvent.send(ForumArticleListUiEventV2.BlockUserSuccess(userName))
            } else {
                _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.BlockUserFailed))
            }
        }
    }

    /**
     * Also called by confirmBlockUser before it sends the block request.
     */
    fun dismissBlockConfirmDialog() {
        _uiState.update { it.copy(blockConfirmState = null) }
    }

    fun dismissBookmarkSnackbar() {
        // Resets the flag that toggleBookmark sets after a successful add, so the snackbar is not
        // shown again on the next state emission.
        _uiState.update { it.copy(showBookmarkSnackbar = false) }
    }

    /**
     * 處理來自 UI 的 UI 請求。
     */
    fun setUiRequest(request: ForumArticleListUiRequestV2) {
        // Routes each UI request to its handler. ChangeSortOption is the only caller of the
        // private changeSortOption in this class.
        when (request) {
            is ForumArticleListUiRequestV2.Refresh -> refresh()
            is ForumArticleListUiRequestV2.LoadMore -> loadMore()
            is ForumArticleListUiRequestV2.ToggleLike -> toggleReaction(request.articleId)
            is ForumArticleListUiRequestV2.ToggleBookmark -> toggleBookmark(request.articleId)
            is ForumArticleListUiRequestV2.Vote -> vote(request.articleId, request.optionIndex)
            is ForumArticleListUiRequestV2.FollowAuthor -> followAuthor(request.memberId)
            is ForumArticleListUiRequestV2.UnfollowAuthor -> unfollowAuthor(request.memberId)
            is ForumArticleListUiRequestV2.ChangeSortOption -> changeSortOption(request.sortOption)
        }
    }

    /**
     * 處理 UI 動作。
     */
    fun onAction(action: ForumArticleUiActionV2) {
        // Each action is handled in its own coroutine in viewModelScope, so the work stops when
        // the ViewModel is cleared.
        viewModelScope.launch {
            handleAction(action)
        }
    }

    /**
     * 點擊文章 - 導航至詳情頁面
     */
    fun onClickArticle(article: ArticleV2) {
        // Navigation goes out as an event rather than state, so it fires once and does not repeat
        // when the UI collects state again.
        viewModelScope.launch {
            _uiEvent.send(ForumArticleListUiEventV2.NavigateToArticleDetail(article))
        }
    }

    fun deleteArticle(articleId: Long) {
        // The confirmation closes first. isQuestion is captured before the request, because a
        // successful delete removes the article from the list.
        dismissDeleteConfirmDialog()
        val article = _uiState.value.articles.find { it.articleId == articleId }
        // An id not found in the list gives null, which is not a QuestionV2, so isQuestion is
        // false.
        val isQuestion = article is ArticleV2.QuestionV2
        viewModelScope.launch {
            val result = forumArticleInteractionModel.deleteArticle(articleId)
            if (result.isSuccess) {
                // The article is removed only after the server confirms; this path makes no
                // optimistic change.
                _uiState.update { state ->
                    val updatedArticles = state.articles.filter { it.articleId != articleId }
                    state.copy(articles = updatedArticles)
                }
                _uiEvent.send(ForumArticleListUiEventV2.DeleteArticleSuccess(isQuestion))
            } else {
                _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.DeleteArticleFailed))
            }
        }
    }

    fun reportArticle(articleId: Long, reportType: ForumReportTypeV2) {
        // 立即關閉檢舉對話框
        _uiState.update { it.copy(reportDialogArticleId = null) }

        // The dialog above closes even for id 0L, but no request is made and no event is sent.
        if (articleId == 0L) {
            return
        }

        viewModelScope.launch {
            // The UI report type is mapped to the use-case type, and only its code is sent.
            val useCaseReportType = reportType.toUseCaseForumReportType()
            val result = reportArticle.execute(articleId, useCaseReportType.code)
            if (result.isSuccess) {
                _uiEvent.send(ForumArticleListUiEventV2.ReportArticleSuccess(reportType))
            } else {
                _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.ReportArticleFailed))
            }
        }
    }

    internal fun shareArticle(article: ArticleV2?) {
        // A missing article, id 0L and an absent shareConfig all produce the same
        // ShareArticleNotFound event.
        if (article == null || article.articleId == 0L || shareConfig == null) {
            viewModelScope.launch {
                _uiEvent.send(ForumArticleListUiEventV2.ShareArticleNotFound)
            }
            return
        }
        viewModelScope.launch {
            // The link embeds the article id. shareConfig is known to be non-null here because of
            // the check above, which lets productName be read directly.
            val articleLink = "https://www.forum-site.example/forum/article/${article.articleId}"
            _uiEvent.send(
                ForumArticleListUiEventV2.ShareArticle(
                    productName = shareConfig.productName,
                    link = articleLink
                )
            )
        }
    }

    /**
     * 載入初始文章列表。
     */
    private fun loadArticles() {
        // First-page load used at startup, on retry and after a sort change. It sets loadingState,
        // which the UI treats as a full loading state, unlike refresh.
        viewModelScope.launch {
            _uiState.update { it.copy(loadingState = WorkingState.Loading) }

            // loadArticles and refresh pass refreshPagination = true, and loadMore passes false.
            val result = getForumArticleListUseCase(
                channel = getCurrentChannel(),
                isIncludingPollContent = true,
                refreshPagination = true
            )

            // On success the list is replaced, not appended. hasMoreData follows whether the page
            // was empty: a page of 20 gives true, and an empty page gives false, so loadMore
            // returns early afterwards.
            result.fold(
                onSuccess = { articles ->
                    val modifyData = getForumUserModifyUseCase().first()
                    val uiArticles = articles.mapToUiArticlesV2(myMemberId).combinedWithModifyDataV2(modifyData)
                    _uiState.update { state ->
                        state.copy(
                            articles = uiArticles,
                            loadingState = WorkingState.Loaded,
                            hasMoreData = articles.isNotEmpty()
                        )
                    }
                },
                onFailure = { error ->
                    handleLoadError(error, isInitialLoad = true)
                }
            )
        }
    }

    /**
     * 根據錯誤嚴重性以正確的 UI 方式處理載入錯誤。
     */
    private suspend fun handleLoadError(error: Throwable, isInitialLoad: Boolean) {
        // The classifier's severity picks between a full-screen error, a blocking dialog and a
        // toast. Only CRITICAL leaves loadingState as Error; the other two set Loaded, so any
        // articles already in the state stay visible.
        when (ForumErrorClassifierV2.classify(error, isInitialLoad)) {
            ForumErrorClassifierV2.ErrorSeverity.CRITICAL -> {
                // 全螢幕錯誤狀態
                _uiState.update {
                    it.copy(
                        loadingState = WorkingState.Error(error)
                    )
                }
            }

            ForumErrorClassifierV2.ErrorSeverity.IMPORTANT -> {
                // 阻塞式錯誤對話框
                _uiState.update {
                    it.copy(
                        loadingState = WorkingState.Loaded,
                        errorDialogState = ForumErrorDialogTypeV2.General to error
                    )
                }
            }

            ForumErrorClassifierV2.ErrorSeverity.LIGHT -> {
                // 非阻塞式 Toast
                _uiState.update {
                    it.copy(
                        loadingState = WorkingState.Loaded
                    )
                }
                _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.LoadFailed))
            }
        }
    }

    /**
     * 下拉重新整理 - 重新取得第一頁資料。
     */
    internal fun refresh() {
        // isRefreshing is kept apart from loadingState, so the current list stays on screen during
        // a pull-to-refresh.
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }

            // 重新整理時，明確請求第一頁（isFirstPage = true）
            val result = getForumArticleListUseCase(
                channel = getCurrentChannel(),
                isIncludingPollContent = true,
                refreshPagination = true
            )

            // Refresh failures do not go through handleLoadError. They only clear the indicator
            // and send RefreshFailed, and the existing articles stay.
            result.fold(
                onSuccess = { articles ->
                    val modifyData = getForumUserModifyUseCase().first()
                    val uiArticles = articles.mapToUiArticlesV2(myMemberId).combinedWithModifyDataV2(modifyData)
                    _uiState.update { state ->
                        state.copy(
                            articles = uiArticles,
                            isRefreshing = false,
                            hasMoreData = articles.isNotEmpty(),
                            loadingState = WorkingState.Loaded
                        )
                    }
                },
                onFailure = {
                    // 錯誤通過非阻塞式 Toast 顯示
                    _uiState.update { it.copy(isRefreshing = false) }
                    _uiEvent.send(
                        ForumArticleListUiEventV2.ShowToast(
                            ArticleActionEventV2.RefreshFailed
                        )
                    )
                }
            )
        }
    }

    /**
     * 分頁 - 載入更多文章。
     */
    private fun loadMore() {
        // The guard skips the request while a page is already loading, or after an empty page has
        // set hasMoreData to false.
        if (_uiState.value.isLoadingMore || !_uiState.value.hasMoreData) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }

            // isFirstPage = false 表示這是分頁請求
            val result = getForumArticleListUseCase(
                channel = getCurrentChannel(),
                isIncludingPollContent = true,
                refreshPagination = false
            )

            // New articles are appended to the current ones; 20 shown plus a page of 10 gives 30.
            // An empty page adds nothing and ends pagination.
            result.fold(
                onSuccess = { articles ->
                    val modifyData = getForumUserModifyUseCase().first()
                    val uiArticles = articles.mapToUiArticlesV2(myMemberId).combinedWithModifyDataV2(modifyData)

                    _uiState.update { state ->
                        state.copy(
                            articles = state.articles + uiArticles,
                            isLoadingMore = false,
                            hasMoreData = articles.isNotEmpty()
                        )
                    }
                },
                onFailure = {
                    // 錯誤通過非阻塞式 Toast 顯示
                    _uiState.update { it.copy(isLoadingMore = false) }
                    _uiEvent.send(
                        ForumArticleListUiEventV2.ShowToast(
                            ArticleActionEventV2.LoadMoreFailed
                        )
                    )
                }
            )
        }
    }

    /**
     * 切換讚（在 LIKE 和 NONE 之間切換）。
     */
    internal fun toggleReaction(articleId: Long) {
        viewModelScope.launch {
            val article = _uiState.value.articles.find { it.articleId == articleId } ?: return@launch
            // Only NONE becomes LIKE. Any other current reaction, not just LIKE, becomes NONE, so
            // a user with a different reaction who taps like clears it.
            val newReaction = if (article.myReaction == ForumReactionTypeV2.NONE) {
                ForumReactionTypeV2.LIKE
            } else {
                ForumReactionTypeV2.NONE
            }

            // selectReaction launches its own coroutine. This method only decides which reaction
            // to target.
            selectReaction(articleId, newReaction)
        }
    }

    /**
     * 選擇特定反應（樂觀更新，失敗時還原）。
     *
     * 與 toggleReaction() 的不同：
     * - toggleReaction(): 在 LIKE 和 NONE 之間切換
     * - selectReaction(): 設置特定類型用於完整多反應系統
     */
    internal fun selectReaction(articleId: Long, reactionType: ForumReactionTypeV2) {
        viewModelScope.launch {
            val article = _uiState.value.articles.find { it.articleId == articleId } ?: return@launch
            // The previous reaction is saved before the optimistic change so it can be restored if
            // the server call fails.
            val previousReaction = article.myReaction

            // 立即更新 UI（樂觀更新以求迅速）
            updateArticle(articleId) { it.reactToArticle(reactionType) }

            // 呼叫伺服器
            val result = reactToArticle.execute(articleId, reactionType.toCoreReactionType())
            // The shared modification state changes only after success. isLike is true for every
            // reaction except NONE, so any reaction counts as liked there.
            if (result.isSuccess) {
                // 更新修改狀態
                updateForumUserModifyStateUseCase(
                    UpdateForumUserModifyStateUseCase.State.Article.Like(
                        articleId,
                        isLike = reactionType != ForumReactionTypeV2.NONE
                    )
                )
            } else {
                // API 失敗，還原為先前狀態
                updateArticle(articleId) { it.reactToArticle(previousReaction) }
                _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.ReactionFailed))
            }
        }
    }

    /**
     * 切換書籤狀態。
     */
    internal fun toggleBookmark(articleId: Long) {
        viewModelScope.launch {
            val article = _uiState.value.articles.find { it.articleId == articleId } ?: return@launch
            val wasBookmarked = article.isBookmark
            val isNowBookmarked = !wasBookmarked
            // Example: not bookmarked with 3 gives 4. Bookmarked with 3 gives 2, and a count of 0
            // stays 0 because of coerceAtLeast.
            val newCount = when {
                !wasBookmarked -> article.bookmarkCount + 1
                else -> (article.bookmarkCount - 1).coerceAtLeast(0)
            }

            // 立即更新 UI
            updateArticle(articleId) {
                it.copy(isBookmark = isNowBookmarked, bookmarkCount = newCount)
            }

            // 呼叫伺服器
            val result = when {
                // The endpoint is chosen from the state before the toggle: collect when it was not
                // bookmarked, remove otherwise.
                !wasBookmarked -> collectArticle.execute(articleId)
                else -> removeCollectedArticle.execute(articleId)
            }

            // 成功時更新修改狀態
            if (result.isSuccess) {
                updateForumUserModifyStateUseCase(
                    UpdateForumUserModifyStateUseCase.State.Article.Bookmark(articleId, isNowBookmarked)
                )
                // A successful add raises a state flag for the snackbar, which stays until
                // dismissBookmarkSnackbar. A successful removal sends a one-shot toast.
                if (isNowBookmarked) {
                    _uiState.update { it.copy(showBookmarkSnackbar = true) }
                } else {
                    _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.CancelBookmarkSuccess))
                }
            } else {
                // API 失敗，還原 UI（不需要更新修改狀態，因為沒有成功）
                updateArticle(articleId) {
                    // The revert uses the article captured before the optimistic change, which
                    // restores both the flag and the original count.
                    it.copy(isBookmark = article.isBookmark, bookmarkCount = article.bookmarkCount)
                }
                if (isNowBookmarked) {
                    // A failed add has its own event, while a failed removal uses the generic
                    // toast.
                    _uiEvent.send(ForumArticleListUiEventV2.BookmarkArticleFailed)
                } else {
                    _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.CancelBookmarkFailed))
                }
            }
        }
    }

    /**
     * 投票。
     */
    internal fun vote(articleId: Long, optionIndex: Int) {
        viewModelScope.launch {
            // The vote runs in its own coroutine, like the other interactions.
            sendVote(articleId, optionIndex)
        }
    }

    /**
     * 標記對問題感興趣 - 確認後執行。
     */
    private fun toggleInterested(articleId: Long) {
        // Reached only through confirmInterested, after its dialog has closed. This path makes no
        // optimistic change.
        viewModelScope.launch {
            val result = interestedQuestionUseCase(articleId)
            result.fold(
                onSuccess = {
                    _uiState.update { state ->
                        val updatedArticles = state.articles.map { article ->
                            if (article is ArticleV2.QuestionV2 && article.articleId == articleId) {
                                val questionContent = article.questionContent
                                article.copy(
                                    questionContent = questionContent.copy(
                                        interestedCount = questionContent.interestedCount + 1,
                                        isInterested = true
                                    )
                                )
                            } else {
                                article
                            }
                        }
                        state.copy(articles = updatedArticles)
                    }
                    _uiEvent.send(ForumArticleListUiEventV2.InterestedSuccess(articleId))
                },
                onFailure = {
                    _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.InterestedFailed))
                }
            )
        }
    }

    /**
     * 追蹤文章作者。
     */
    internal fun followAuthor(memberId: Long) {
        viewModelScope.launch {
            // On success the shared modification state is updated first, then every listed article
            // by that author shows the new follow status.
            val result = follow.execute(memberId)
            result.fold(
                onSuccess = {
                    updateForumUserModifyStateUseCase(
                        UpdateForumUserModifyStateUseCase.State.User.Follow(
                            memberId,
                            isFollow = true
                        )
                    )
                    updateAuthorFollowStatus(memberId, isFollowing = true)
                    _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.FollowSuccess))
                },
                onFailure = {
                    _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.FollowFailed))
                }
            )
        }
    }

    /**
     * 取消追蹤文章作者。
     */
    internal fun unfollowAuthor(memberId: Long) {
        viewModelScope.launch {
            // Mirrors followAuthor with isFollow and isFollowing set to false.
            val result = unfollow.execute(memberId)
            result.fold(
                onSuccess = {
                    updateForumUserModifyStateUseCase(
                        UpdateForumUserModifyStateUseCase.State.User.Follow(
                            memberId,
                            isFollow = false
                        )
                    )
                    updateAuthorFollowStatus(memberId, isFollowing = false)
                    _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.UnfollowSuccess))
                },
                onFailure = {
                    _uiEvent.send(ForumArticleListUiEventV2.ShowToast(ArticleActionEventV2.UnfollowFailed))
                }
            )
        }
    }

    /**
     * 更新狀態中的文章。
     */
    private fun updateArticle(articleId: Long, transform: (ArticleV2) -> ArticleV2) {
        // Runs inside MutableStateFlow.update, which retries the transform if another coroutine
        // changed the state at the same time, so parallel optimistic updates are not lost.
        _uiState.update { state ->
            val updatedArticles = state.articles.map { article ->
                if (article.articleId == articleId) transform(article) else article
            }
            state.copy(articles = updatedArticles)
        }
    }

    /**
     * 更新狀態中所有屬於作者的文章的追蹤狀態。
     */
    private fun updateAuthorFollowStatus(memberId: Long, isFollowing: Boolean) {
        // Every article by the member changes, because one author can have several entries in the
        // list.
        _uiState.update { state ->
            val updatedArticles = state.articles.map { article ->
                if (article.author.memberId == memberId) {
                    article.copy(
                        author = article.author.copy(isFollowing = isFollowing)
                    )
                } else {
                    article
                }
            }
            state.copy(articles = updatedArticles)
        }
    }
}
