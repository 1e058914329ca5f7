/*
 * Drives the investment strategy article screen: it loads one article, pages in further articles
 * by the same author, tracks which article is shown, and keeps the web font zoom. All screen data
 * lives in one state flow that every method changes through copy-based updates, while one-off
 * actions such as navigation and sharing go out on a separate event flow. Construction starts the
 * first article load and the zoom read. Each successful article load or page then starts
 * per-article fetches of read-more questions, whose results are stored in the state keyed by
 * article id.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyArticleRawUrlUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetInvestmentStrategyArticleUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetNextInvestmentStrategyArticlesByAuthorUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.GetReadMoreQuestionsUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleDetail
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleLoadException
import com.privovio.publicfeature.domain.usecase.newsfeed.data.ReadMoreQuestionsState
import com.privovio.publicfeature.domain.usecase.websetting.GetWebSettingFontZoomUseCase
import com.privovio.publicfeature.domain.usecase.websetting.UpdateWebSettingFontZoomUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.newsfeed.share.GetInvestmentStrategyArticleShareUrlUseCase
import com.privovio.publicfeature.feature.newsfeed.view.articlecontent.data.InvestmentStrategyContentUiEvent
import com.privovio.publicfeature.feature.newsfeed.view.articlecontent.data.InvestmentStrategyContentUiState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 投資策略文章內容頁 ViewModel
 */
class InvestmentStrategyContentViewModel(
    private val articleId: String,
    private val authorId: String,
    private val getInvestmentStrategyArticleUseCase: GetInvestmentStrategyArticleUseCase,
    private val getNextInvestmentStrategyArticlesByAuthorUseCase: GetNextInvestmentStrategyArticlesByAuthorUseCase,
    private val getInvestmentStrategyArticleShareUrlUseCase: GetInvestmentStrategyArticleShareUrlUseCase,
    private val getInvestmentStrategyArticleRawUrlUseCase: GetInvestmentStrategyArticleRawUrlUseCase,
    private val getReadMoreQuestionsUseCase: GetReadMoreQuestionsUseCase,
    private val getWebSettingFontZoomUseCase: GetWebSettingFontZoomUseCase,
    private val updateWebSettingFontZoomUseCase: UpdateWebSettingFontZoomUseCase,
) : ViewModel() {

    /**
     * Every write goes through update with copy on the latest value, so coroutines that finish in
     * any order change only the fields they touch.
     */
    private val _uiState = MutableStateFlow(InvestmentStrategyContentUiState())
    val uiState: StateFlow<InvestmentStrategyContentUiState> = _uiState.asStateFlow()

    private val _uiEvent: MutableSharedFlow<InvestmentStrategyContentUiEvent> = eventSharedFlow()
    val uiEvent: SharedFlow<InvestmentStrategyContentUiEvent> = _uiEvent.asSharedFlow()

    /**
     * Initializers run in declaration order, so fontZoomMutex is not yet assigned when these calls
     * start; neither call uses it.
     */
    init {
        loadArticle()
        initFontZoom()
    }

    /**
     * Serializes zoomIn and zoomOut so each step builds on the value the previous step stored;
     * without it, two quick taps could both start from the same zoom and count once.
     */
    private val fontZoomMutex: Mutex = Mutex()

    private fun initFontZoom() {
        viewModelScope.launch {
            // Until this read returns, the state holds the default zoom from
            // InvestmentStrategyContentUiState.
            val fontZoom = getWebSettingFontZoomUseCase()
            _uiState.update { it.copy(fontZoom = fontZoom) }
        }
    }

    fun toggleFontZoomMenu() {
        _uiState.update { it.copy(isShowFontZoomMenu = !it.isShowFontZoomMenu) }
    }

    fun zoomIn() {
        viewModelScope.launch {
            fontZoomMutex.withLock {
                // The use case gets the current zoom once any earlier zoom update has finished and
                // returns the new value, which is then stored in the state.
                val newFontZoom = updateWebSettingFontZoomUseCase(_uiState.value.fontZoom, isZoomIn = true)
                _uiState.update { it.copy(fontZoom = newFontZoom) }
            }
        }
    }

    fun zoomOut() {
        viewModelScope.launch {
            fontZoomMutex.withLock {
                // Same locked read, update and store as zoomIn, in the other direction.
                val newFontZoom = updateWebSettingFontZoomUseCase(_uiState.value.fontZoom, isZoomIn = false)
                _uiState.update { it.copy(fontZoom = newFontZoom) }
            }
        }
    }

    /**
     * Also usable as a retry. On success it replaces the list with just this article at index 0,
     * dropping any paged articles. readMoreQuestionsStates is kept, so an article that already has
     * an entry is not fetched again.
     */
    fun loadArticle() {
        viewModelScope.launch {
            _uiState.update { it.copy(articleLoadWorkingState = WorkingState.Loading) }

            getInvestmentStrategyArticleUseCase(
                GetInvestmentStrategyArticleUseCase.Request(
                    articleId = articleId,
                    authorId = authorId
                )
            ).onSuccess { article ->
                _uiState.update {
                    it.copy(
                        articleLoadWorkingState = WorkingState.Loaded,
                        articles = listOf(article.article),
                        currentArticleIndex = 0,
                        authorInfo = article.authorInfo
                    )
                }
                // Only the first article is handled here; paged articles are handled from
                // loadNextArticlesIfNeeded.
                fetchReadMoreQuestionsForArticles(listOf(article.article))
            }.onFailure { error ->
                // 非預期的例外統一包成 LoadFailed
                val loadException = error as? InvestmentStrategyArticleLoadException
                    ?: InvestmentStrategyArticleLoadException.LoadFailed(error)
                _uiState.update {
                    // On failure, articles and currentArticleIndex keep their earlier values; only
                    // the working state changes.
                    it.copy(articleLoadWorkingState = WorkingState.Error(loadException))
                }
            }
        }
    }

    fun onStockTagClick(stockId: String, stockName: String = "") {
        // Prefers the full tag from the current article. If no tag there has this id, or there is
        // no current article, a tag is built from the arguments.
        val stockTag = uiState.value.currentArticle?.stockTags?.find { it.id == stockId }
            ?: InvestmentStrategyArticleItem.StockTag(id = stockId, name = stockName)
        viewModelScope.launch {
            _uiEvent.emit(InvestmentStrategyContentUiEvent.NavigateToStock(stockTag))
        }
    }

    fun onShareClick() {
        // The article is captured before launching, so the share uses the article that was current
        // at click time even if the index changes while the URL is fetched.
        val currentArticle = uiState.value.currentArticle ?: return
        viewModelScope.launch {
            // If the share URL cannot be obtained, no event is emitted.
            getInvestmentStrategyArticleShareUrlUseCase(
                GetInvestmentStrategyArticleShareUrlUseCase.Request(
                    articleId = currentArticle.articleId,
                    authorId = currentArticle.authorId,
                    articleTitle = currentArticle.title
                )
            ).onSuccess { result ->
                _uiEvent.emit(
                    InvestmentStrategyContentUiEvent.ShareArticle(
                        title = currentArticle.title,
                        url = result.url
                    )
                )
            }
        }
    }

    fun onVipUpgradeClicked() {
        viewModelScope.launch {
            _uiEvent.emit(InvestmentStrategyContentUiEvent.NavigateToVipUpgrade)
        }
    }

    /** 更新 currentArticleIndex（index 超出範圍或未變動時忽略） */
    fun updateCurrentArticleIndex(newIndex: Int) {
        val articles = uiState.value.articles
        // For example, with three articles, index 3 or -1 is ignored, and so is index 1 when 1 is
        // already current.
        if (newIndex in articles.indices && uiState.value.currentArticleIndex != newIndex) {
            _uiState.update { it.copy(currentArticleIndex = newIndex) }
        }
    }

    /** 根據 articleId 同步 currentArticleIndex */
    fun updateCurrentArticleByArticleId(articleId: String) {
        if (articleId.isEmpty()) return
        // An id not found in the list gives -1, and the call then does nothing.
        val newIndex = uiState.value.articles.indexOfFirst { it.articleId == articleId }
        if (newIndex >= 0) {
            updateCurrentArticleIndex(newIndex)
        }
    }

    /** 預載下一批同作者文章。分頁 cursor 是最後一篇的更新時間（沒有時改用 createTime）。 */
    fun loadNextArticlesIfNeeded() {
        val state = uiState.value
        // Paging waits until the first load has finished and allows only one page request at a
        // time.
        if (state.articleLoadWorkingState is WorkingState.Loading) return
        if (state.nextArticlesWorkingState is WorkingState.Loading) return
        if (!state.hasMoreArticles) return
        val lastArticle = state.articles.lastOrNull() ?: return
        // The last article's time is the cursor. If it has neither updateTime nor createTime, no
        // request is made and the state is left unchanged.
        val ltTime = lastArticle.updateTime?.timeInMillis
            ?: lastArticle.createTime?.timeInMillis
            ?: return
        val anchorArticleId = lastArticle.articleId
        // Falls back to the screen's own authorId when the article carries none.
        val anchorAuthorId = lastArticle.authorId.ifEmpty { authorId }
        // Set synchronously before launching, so a second call made right after this one sees
        // Loading and returns instead of requesting the same page twice.
        _uiState.update { it.copy(nextArticlesWorkingState = WorkingState.Loading) }
        viewModelScope.launch {
            getNextInvestmentStrategyArticlesByAuthorUseCase(
                GetNextInvestmentStrategyArticlesByAuthorUseCase.Request(
                    articleId = anchorArticleId,
                    authorId = anchorAuthorId,
                    ltTime = ltTime
                )
            ).onSuccess { result ->
                val newArticles = result.articles
                // For example, hasNextArticle true with zero articles gives false, which stops
                // paging instead of repeating the same empty request.
                val canLoadMoreViaLoadMore = result.hasNextArticle && newArticles.isNotEmpty()
                _uiState.update {
                    it.copy(
                        articles = it.articles + newArticles,
                        nextArticlesWorkingState = WorkingState.Loaded,
                        hasMoreArticles = canLoadMoreViaLoadMore
                    )
                }
                fetchReadMoreQuestionsForArticles(newArticles)
            }.onFailure { error ->
                _uiState.update {
                    // hasMoreArticles is left as it was, so retryLoadNextArticles can send the
                    // request again.
                    it.copy(nextArticlesWorkingState = WorkingState.Error(error))
                }
            }
        }
    }

    /** 下一批文章載入失敗時重試 */
    fun retryLoadNextArticles() {
        // All the guards in loadNextArticlesIfNeeded still apply after this check.
        if (uiState.value.nextArticlesWorkingState !is WorkingState.Error) return
        loadNextArticlesIfNeeded()
    }

    /**
     * 對每篇尚未有延伸閱讀狀態、且非付費鎖定的文章，以各自的 authorId 取得純文章 URL 後取得延伸閱讀問題清單。
     *
     * 每篇文章各自在獨立的 coroutine 中處理，取 URL 或取問題失敗時狀態為 [ReadMoreQuestionsState.Failed]。
     */
    private fun fetchReadMoreQuestionsForArticles(articles: List<InvestmentStrategyArticleDetail>) {
        // This snapshot is taken before the Loading entries are added, so it decides which
        // articles are new in this call.
        val existingStates = uiState.value.readMoreQuestionsStates
        val targets = articles.filter { article ->
            !existingStates.containsKey(article.articleId) && !isPaidLocked(article)
        }
        // For example, when every article passed in already has an entry or is paid-locked,
        // nothing is launched.
        if (targets.isEmpty()) return
        // Loading is recorded synchronously for all targets before any coroutine starts, so a
        // repeat call with the same articles skips them through containsKey.
        _uiState.update {
            it.copy(readMoreQuestionsStates = it.readMoreQuestionsStates + targets.associate { a -> a.articleId to ReadMoreQuestionsState.Loading })
        }
        targets.forEach { article ->
            viewModelScope.launch {
                val resolvedUrl = getInvestmentStrategyArticleRawUrlUseCase(
                    GetInvestmentStrategyArticleRawUrlUseCase.Request(
                        authorId = article.authorId,
                        articleId = article.articleId
                    )
                ).getOrNull()?.url
                // When the raw URL cannot be obtained, the questions request is skipped and the
                // entry becomes Failed.
                val nextState = if (resolvedUrl == null) {
                    ReadMoreQuestionsState.Failed
                } else {
                    getReadMoreQuestionsUseCase(
                        GetReadMoreQuestionsUseCase.Request(
                            articleId = article.articleId,
                            sourceUrl = resolvedUrl
                        )
                    ).getOrNull()
                        ?.let { ReadMoreQuestionsState.Loaded(it.questions) }
                        ?: ReadMoreQuestionsState.Failed
                }
                // Each coroutine adds only its own key to the latest map, so results that arrive
                // in any order do not overwrite each other. A Failed entry stays in the map, so
                // this method does not fetch that article again.
                _uiState.update {
                    it.copy(readMoreQuestionsStates = it.readMoreQuestionsStates + (article.articleId to nextState))
                }
            }
        }
    }

    /** 文章是否處於付費鎖定狀態（pricingModel 非 Normal 且含隱藏內容） */
    private fun isPaidLocked(article: InvestmentStrategyArticleDetail): Boolean =
        article.hasMask &&
            article.pricingModel !is InvestmentStrategyArticleItem.PricingModel.Normal
}
