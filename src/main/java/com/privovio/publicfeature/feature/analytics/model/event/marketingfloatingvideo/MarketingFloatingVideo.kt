/*
 * Defines the analytics events for the floating marketing video. Showed, Clicked and Closed carry
 * the same page key, optional stock id and video id, and differ only in their event name. The
 * shared init block turns these values into parameters whenever any of the three is built.
 */
package com.privovio.publicfeature.feature.analytics.model.event.marketingfloatingvideo

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 行銷懸浮小影音
 *
 * @property pageKey (EventParam.Page) 頁面類型
 * @property filterStockId (EventParam.StockId) 視頻觸發事件的股票ID
 * @property videoId (EventParam.VideoId) 影片id，空白時不送出
 */
sealed class MarketingFloatingVideo(
    pageKey: String,
    filterStockId: String?,
    videoId: String
) : UserEvent() {

    /**
     * 縮小-顯示事件
     */
    data class Showed(
        val pageKey: String,
        val filterStockId: String? = null,
        val videoId: String = ""
    ) : MarketingFloatingVideo(pageKey, filterStockId, videoId) {
        override val name: String get() = "PVD_FloatingVideo_showed"
    }

    /**
     * 縮小-點擊事件
     */
    data class Clicked(
        val pageKey: String,
        val filterStockId: String? = null,
        val videoId: String = ""
    ) : MarketingFloatingVideo(pageKey, filterStockId, videoId) {
        override val name: String get() = "PVD_FloatingVideo_clicked"
    }

    /**
     * 縮小-關閉事件
     */
    data class Closed(
        val pageKey: String,
        val filterStockId: String? = null,
        val videoId: String = ""
    ) : MarketingFloatingVideo(pageKey, filterStockId, videoId) {
        override val name: String get() = "PVD_FloatingVideo_closed"
    }

    /**
     * This block runs in the superclass constructor, before the subclass properties are set, so it
     * reads the constructor arguments rather than those properties.
     */
    init {
        val page = EventParam.Page(pageKey)
        // A blank id, including the default "", gives null and no VideoId is sent; " " is dropped,
        // while "abc" becomes EventParam.VideoId("abc").
        val videoId = videoId.takeUnless { it.isBlank() }?.let { EventParam.VideoId(it) }
        val stockId = filterStockId?.let { it -> EventParam.StockId(it) }
        // setOfNotNull drops the nulls, so the set holds one to three parameters, with Page always
        // present.
        setParameters(setOfNotNull(page, stockId, videoId))
    }
}
