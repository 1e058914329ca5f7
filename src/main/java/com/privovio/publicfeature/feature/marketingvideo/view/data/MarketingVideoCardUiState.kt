package com.privovio.publicfeature.feature.marketingvideo.view.data

import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoPlaylistItem

/**
 * Marketing video 卡片狀態
 *
 * Immutable data class。
 *
 * 狀態語義：
 *  - [isVisible] 是否顯示卡片。
 *  - [playlist] 播放清單。
 *  - [currentIndex] 目前播放哪一個 item。
 *  - [bucketKey]/[pageKey]/[stockIdForTracking] 追蹤用的 bucket、頁面與個股資訊。
 *  - [xRatio]/[yRatio] 卡片位置比例。
 *  - [isExposureSent] 曝光事件是否已送出。
 *  - [suppressOnInteract] 互動抑制旗標，預設為 true。
 */
data class MarketingVideoCardUiState(
    val isVisible: Boolean = false,
    val playlist: List<MarketingVideoPlaylistItem> = emptyList(),
    val currentIndex: Int = 0,
    val bucketKey: String = "",
    val pageKey: String = "",
    val stockIdForTracking: String? = null,
    val xRatio: Float = DEFAULT_X_RATIO,
    val yRatio: Float = 0f,
    val isExposureSent: Boolean = false,
    val suppressOnInteract: Boolean = true,
) {

    /** 目前播放的 item；[currentIndex] 超出範圍時為 null。 */
    val currentItem: MarketingVideoPlaylistItem?
        get() = playlist.getOrNull(currentIndex)

    /**
     * With yRatio defaulting to 0f, a default state sits at X 1f, Y 0f. As a const,
     * DEFAULT_X_RATIO is copied into callers at compile time, so changing it requires recompiling
     * code that reads it.
     */
    companion object {
        /**
         * 預設 X=1f。
         */
        const val DEFAULT_X_RATIO: Float = 1f
    }
}
