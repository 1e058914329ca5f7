/*
 * Holds the state of an article web view screen (title, font zoom, font-zoom menu visibility and
 * commodity tags) in a StateFlow, and exposes a separate SharedFlow for one-off events. On
 * creation it loads the stored font zoom in the background. Zoom in and zoom out share a mutex, so
 * each step reads the zoom the previous step wrote. Tag loading turns each requested id into a
 * WebTag, using the id itself and the OTHER type when the lookup has no usable data or fails.
 */
package com.privovio.publicfeature.feature.common.view.web.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.newsfeed.GetCommodityTagTypeMapUseCase
import com.privovio.publicfeature.domain.usecase.newsfeed.data.CommodityTagType
import com.privovio.publicfeature.domain.usecase.websetting.GetWebSettingFontZoomUseCase
import com.privovio.publicfeature.domain.usecase.websetting.UpdateWebSettingFontZoomUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.model.manager.article.ArticleWebViewContract
import com.privovio.publicfeature.feature.common.view.web.article.data.ArticleWebViewUiEvent
import com.privovio.publicfeature.feature.common.view.web.article.data.ArticleWebViewUiState
import com.privovio.publicfeature.feature.common.view.web.data.WebTag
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

class ArticleWebViewViewModel(
    private val getWebSettingFontZoomUseCase: GetWebSettingFontZoomUseCase,
    private val updateWebSettingFontZoomUseCase: UpdateWebSettingFontZoomUseCase,
    private val getCommodityTagTypeMapUseCase: GetCommodityTagTypeMapUseCase,
    private val manager: PublicFeatureCommonManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ArticleWebViewUiState())
    val uiState: StateFlow<ArticleWebViewUiState> = _uiState.asStateFlow()

    /**
     * Created with default arguments, so there is no replay: a collector only receives events
     * emitted after it subscribes.
     */
    private val _uiEvent = MutableSharedFlow<ArticleWebViewUiEvent>()
    val uiEvent: SharedFlow<ArticleWebViewUiEvent> = _uiEvent.asSharedFlow()

    init {
        initFontZoom()
    }

    /**
     * 初始化字體大小
     */
    private fun initFontZoom() {
        // Runs asynchronously, so uiState starts with the default fontZoom from
        // ArticleWebViewUiState() and only switches to the stored value once the use case returns.
        viewModelScope.launch {
            val fontZoom = getWebSettingFontZoomUseCase.invoke()
            _uiState.update {
                it.copy(fontZoom = fontZoom)
            }
        }
    }

    /**
     * 更新標題
     * @param title 標題
     */
    fun updateTitle(title: String) {
        _uiState.update {
            it.copy(title = title)
        }
    }

    /**
     * Shared by zoomIn and zoomOut so only one read-update-write of fontZoom runs at a time;
     * without it, two quick taps could both read the same zoom and one step would be lost.
     */
    private val fontZoomMutex: Mutex = Mutex()

    /**
     * 切換字體大小選單顯示狀態
     */
    fun toggleFontZoomMenu() {
        _uiState.update {
            // Flipping the value inside update works on the latest state, so two toggles always
            // return to the starting visibility.
            it.copy(isShowFontZoomMenu = !it.isShowFontZoomMenu)
        }
    }

    /**
     * 放大字體
     */
    fun zoomIn() {
        viewModelScope.launch {
            fontZoomMutex.withLock {
                val fontZoom = _uiState.value.fontZoom
                // The current zoom, read once any earlier zoom update has finished, and the
                // direction (true enlarges) go to the use case, and its result becomes the new zoom.
                val updatedFontZoom = updateWebSettingFontZoomUseCase.invoke(fontZoom, true)

                _uiState.update {
                    it.copy(fontZoom = updatedFontZoom)
                }
            }
        }
    }

    /**
     * 縮小字體
     */
    fun zoomOut() {
        viewModelScope.launch {
            fontZoomMutex.withLock {
                val fontZoom = _uiState.value.fontZoom
                // Same locked sequence as zoomIn, with false asking the use case to shrink the
                // zoom.
                val updatedFontZoom = updateWebSettingFontZoomUseCase.invoke(fontZoom, false)

                _uiState.update {
                    it.copy(fontZoom = updatedFontZoom)
                }
            }
        }
    }

    /**
     * 取得 ArticleWebViewContract
     */
    val articleWebViewContract: ArticleWebViewContract? get() = manager.articleWebViewContract

    /**
     * 載入 commodity tags
     * @param tagIds commodity tag ids
     */
    fun loadCommodityTags(tagIds: List<String>) {
        // An empty list returns before any coroutine starts, so webTags keeps its previous value.
        if(tagIds.isEmpty()) {
            return
        }
        viewModelScope.launch {
            getCommodityTagTypeMapUseCase(
                request = GetCommodityTagTypeMapUseCase.Request(tagIds)
            ).onSuccess { response ->
                val webTags = tagIds.map { tagId ->
                    val commodityTagInfo = response.commodityTagInfoMap[tagId]
                    // A missing entry, a null name or an empty name falls back to the id, so tag
                    // "A1" with name "" is shown as "A1".
                    val displayName = commodityTagInfo?.name?.takeIf { name -> name.isNotEmpty() } ?: tagId
                    // A missing entry or a null type becomes OTHER.
                    val tagType = commodityTagInfo?.commodityTagType ?: CommodityTagType.OTHER
                    WebTag(
                        tagId = tagId,
                        displayName = displayName,
                        commodityTagType = tagType
                    )
                }
                // The list follows the order and length of tagIds, duplicates included, not the
                // keys of the response map.
                _uiState.update {
                    it.copy(webTags = webTags)
                }
            }.onFailure {
                // 失敗時使用預設的 WebTag 資訊
                val fallbackTags = tagIds.map { tagId ->
                    WebTag(
                        tagId = tagId,
                        displayName = tagId,
                        commodityTagType = CommodityTagType.OTHER
                    )
                }
                // On failure every id becomes its own display name with type OTHER, so webTags
                // still holds one entry per requested id.
                _uiState.update {
                    it.copy(webTags = fallbackTags)
                }
            }
        }
    }
}
