/*
 * Holds the floating video card's UI state in a StateFlow, which observers read through the
 * read-only view. Each mutator applies an atomic copy through update(), so it changes only its own
 * fields and leaves the rest as they were.
 */
package com.privovio.publicfeature.feature.marketingvideo.manager

import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoPlaylistItem
import com.privovio.publicfeature.feature.marketingvideo.view.data.MarketingVideoCardUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 浮動影片狀態持有者。
 */
class MarketingVideoStateHolder {

    private val _uiState = MutableStateFlow(MarketingVideoCardUiState())
    val uiState: StateFlow<MarketingVideoCardUiState> = _uiState.asStateFlow()

    /**
     * 顯示該 bucket 對應的播放清單。
     * 若清單為空則隱藏卡片。
     */
    fun show(
        playlist: List<MarketingVideoPlaylistItem>,
        bucketKey: String,
        pageKey: String,
        stockIdForTracking: String?,
        currentIndex: Int,
        resetExposure: Boolean,
        suppressOnInteract: Boolean = true
    ) {
        if (playlist.isEmpty()) {
            // An empty playlist only hides the card. The previous playlist, index and keys stay in
            // the state.
            hideCard()
            return
        }
        // When resetExposure is false, the exposure flag is carried over. Repeated show calls for
        // the same content therefore keep it from being reported again.
        _uiState.update { current ->
            current.copy(
                isVisible = true,
                playlist = playlist,
                currentIndex = currentIndex,
                bucketKey = bucketKey,
                pageKey = pageKey,
                stockIdForTracking = stockIdForTracking,
                isExposureSent = if (resetExposure) false else current.isExposureSent,
                suppressOnInteract = suppressOnInteract
            )
        }
    }

    /**
     * 更新浮動影片位置（比例限制在 0~1）。
     */
    fun updatePosition(xRatio: Float, yRatio: Float) {
        // Example: the values (1.3, -0.2) are stored as (1.0, 0.0).
        _uiState.update { current ->
            current.copy(
                xRatio = xRatio.coerceIn(0f, 1f),
                yRatio = yRatio.coerceIn(0f, 1f)
            )
        }
    }

    /**
     * 標記曝光已送出。
     */
    fun markExposureSent() {
        // This flag stays true until a later show() call passes resetExposure.
        _uiState.update { current ->
            current.copy(isExposureSent = true)
        }
    }

    /**
     * 隱藏浮動影片卡。
     */
    fun hideCard() {
        // Only visibility changes. Position, playlist and exposure flag survive, so a later show()
        // starts from them.
        _uiState.update { current ->
            current.copy(isVisible = false)
        }
    }
}
