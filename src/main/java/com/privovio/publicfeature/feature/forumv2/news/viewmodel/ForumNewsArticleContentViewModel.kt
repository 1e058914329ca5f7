/*
 * Keeps the article-content screen's font zoom level and zoom-menu visibility in a StateFlow, and
 * sends share and stock-tag navigation out as one-off events over a channel. The UI calls
 * onRequest, which sends each request either to a direct state update or to a coroutine in
 * viewModelScope. The font zoom is read from storage once, at construction. Each later zoom change
 * is computed by the update use case from the current state value, and a mutex makes these changes
 * run one at a time. The vibing delegate's coroutine scope is handed to ViewModel as an
 * AutoCloseable, so it is closed when the ViewModel is cleared.
 */
package com.privovio.publicfeature.feature.forumv2.news.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.websetting.GetWebSettingFontZoomUseCase
import com.privovio.publicfeature.domain.usecase.websetting.UpdateWebSettingFontZoomUseCase
import com.privovio.publicfeature.feature.common.view.vibingweb.CMoneyVibingModelDelegate
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsArticleContentUiEvent
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsArticleContentUiRequest
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsArticleContentUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 新聞內文 ViewModel。
 *
 *
 * 管理文章內文 WebView 相關狀態。
 *
 * @property title 文章標題，用於分享文章功能
 * @property url 文章連結，用於分享文章功能
 * @property _uiState UI 狀態
 * @property _uiEvent 一次性事件 channel
 */
internal class ForumNewsArticleContentViewModel(
    vibingModel: CMoneyVibingModelDelegate,
    private val title: String,
    private val url: String,
    private val getWebSettingFontZoomUseCase: GetWebSettingFontZoomUseCase,
    private val updateWebSettingFontZoomUseCase: UpdateWebSettingFontZoomUseCase
) : ViewModel(vibingModel.vibingCoroutineScope as AutoCloseable), CMoneyVibingModelDelegate by vibingModel {

    private val _uiState: MutableStateFlow<ForumNewsArticleContentUiState> = MutableStateFlow(
        ForumNewsArticleContentUiState()
    )
    internal val uiState: StateFlow<ForumNewsArticleContentUiState> = _uiState.asStateFlow()

    /**
     * With DROP_OLDEST, send never suspends: when the buffer is full, the oldest pending event is
     * discarded to make room for the new one.
     */
    private val _uiEvent: Channel<ForumNewsArticleContentUiEvent> =
        Channel(Channel.BUFFERED, BufferOverflow.DROP_OLDEST)
    /**
     * receiveAsFlow hands each event to only one collector, and events sent while nobody is
     * collecting wait in the buffer.
     */
    internal val uiEvent: Flow<ForumNewsArticleContentUiEvent> = _uiEvent.receiveAsFlow()

    private val fontZoomMutex: Mutex = Mutex()

    init {
        // The load runs asynchronously, so until the use case returns, uiState holds the default
        // fontZoom from ForumNewsArticleContentUiState().
        loadFontZoom()
    }

    internal fun onRequest(request: ForumNewsArticleContentUiRequest) {
        when (request) {
            ForumNewsArticleContentUiRequest.ToggleFontZoomMenu -> {
                toggleFontZoomMenu()
            }
            ForumNewsArticleContentUiRequest.ZoomIn -> {
                updateFontZoom(isZoomIn = true)
            }
            ForumNewsArticleContentUiRequest.ZoomOut -> {
                updateFontZoom(isZoomIn = false)
            }
            ForumNewsArticleContentUiRequest.ClickShare -> {
                clickShare()
            }
            is ForumNewsArticleContentUiRequest.ClickStockTag -> {
                clickStockTag(request.stockTag)
            }
        }
    }

    /**
     * 載入字體縮放設定。
     */
    private fun loadFontZoom() {
        viewModelScope.launch {
            val fontZoom = getWebSettingFontZoomUseCase.invoke()
            _uiState.update {
                it.copy(fontZoom = fontZoom)
            }
        }
    }

    /**
     * 切換字體縮放選單的顯示狀態。
     */
    private fun toggleFontZoomMenu() {
        _uiState.update {
            // update retries its compare-and-set, so two toggles that arrive together still flip
            // the flag twice instead of losing one.
            it.copy(isShowFontZoomMenu = !it.isShowFontZoomMenu)
        }
    }

    /**
     * 更新字體縮放設定（放大或縮小）。
     *
     * @param isZoomIn true 為放大，false 為縮小
     */
    private fun updateFontZoom(isZoomIn: Boolean) {
        viewModelScope.launch {
            // For example, with two quick ZoomIn taps, the second coroutine waits here, then reads
            // the level the first one stored, so the zoom moves two steps instead of one.
            fontZoomMutex.withLock {
                // The next zoom level is derived from the value in state once any earlier zoom
                // update has finished, not when the request arrived.
                val currentZoom = _uiState.value.fontZoom
                val newZoom = updateWebSettingFontZoomUseCase.invoke(currentZoom, isZoomIn)
                _uiState.update {
                    it.copy(fontZoom = newZoom)
                }
            }
        }
    }

    /**
     * 處理分享按鈕點擊事件，發送分享文章事件。
     */
    private fun clickShare() {
        viewModelScope.launch {
            // send is a suspend function, so it needs a coroutine even though this channel never
            // blocks the sender.
            _uiEvent.send(ForumNewsArticleContentUiEvent.ShareArticle(title, url))
        }
    }

    private fun clickStockTag(stockTag: StockTagV2) {
        viewModelScope.launch {
            _uiEvent.send(ForumNewsArticleContentUiEvent.NavigateToStockTag(stockTag))
        }
    }
}
