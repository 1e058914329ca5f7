package com.privovio.publicfeature.feature.marketingvideo.view.data

/**
 * Marketing Video 事件
 *
 * 3 個事件：
 *  - [Showed] 卡片顯示
 *  - [Clicked] 使用者點擊卡片
 *  - [Closed] 使用者關閉卡片
 */
sealed interface MarketingVideoOverlayUiEvent {

    /**
     * Feature pageKey。
     */
    val pageKey: String

    /**
     * Host 畫面當下綁定的 stockId；無 stockId 的頁面為 null。
     */
    val filterStockId: String?

    /**
     * 事件攜帶的影片 id。
     */
    val videoId: String

    /** 卡片顯示。 */
    data class Showed(
        override val pageKey: String,
        override val filterStockId: String?,
        override val videoId: String,
    ) : MarketingVideoOverlayUiEvent

    /** 使用者點擊卡片。 */
    data class Clicked(
        override val pageKey: String,
        override val filterStockId: String?,
        override val videoId: String,
    ) : MarketingVideoOverlayUiEvent

    /** 使用者關閉卡片。 */
    data class Closed(
        override val pageKey: String,
        override val filterStockId: String?,
        override val videoId: String,
    ) : MarketingVideoOverlayUiEvent

}
