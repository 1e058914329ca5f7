/*
 * Binds each market-notification sub-tab to its filter type, default title, test-tag suffix,
 * page-view name and deeplink subpage value. The companion turns an incoming deeplink subpage
 * string back into a tab by exact match. All four subpage strings are distinct, so at most one tab
 * can match.
 */
package com.privovio.publicfeature.feature.notification.view.market.data

import androidx.annotation.StringRes
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationFilterType
import com.privovio.publicfeature.feature.notification.R

/**
 * 行情通知四個子 tab：「全選 / 訊號 / 個股 / 大盤異動」。
 *
 * @property filterType 對應的 [NotificationFilterType]。
 * @property defaultTitleRes 預設標題。
 * @property testTagSuffix test tag 後綴。
 * @property pageViewedTo 頁面瀏覽追蹤用的名稱。
 */
enum class MarketNotificationSubTab(
    val filterType: NotificationFilterType,
    @StringRes val defaultTitleRes: Int,
    val testTagSuffix: String,
    val pageViewedTo: String,
    /** 對應 deeplink 的 subpage 參數值 */
    val deeplinkSubpage: String,
) {
    All(
        filterType = NotificationFilterType.All,
        defaultTitleRes = R.string.public_feature_feature_notification_sub_tab_all,
        testTagSuffix = "all",
        pageViewedTo = "NTF_StockAll",
        deeplinkSubpage = "StockAll",
    ),
    Signal(
        filterType = NotificationFilterType.Signal,
        defaultTitleRes = R.string.public_feature_feature_notification_sub_tab_signal,
        testTagSuffix = "signal",
        pageViewedTo = "NTF_Signal",
        deeplinkSubpage = "Signal",
    ),
    PriceMonitor(
        filterType = NotificationFilterType.PriceMonitor,
        defaultTitleRes = R.string.public_feature_feature_notification_sub_tab_price_monitor,
        testTagSuffix = "price_monitor",
        pageViewedTo = "NTF_PriceMonitor",
        deeplinkSubpage = "PriceMonitor",
    ),
    /**
     * Unlike the other tabs, its page-view name and deeplink subpage use "Index" rather than the
     * tab's own name.
     */
    MarketFluctuation(
        filterType = NotificationFilterType.MarketFluctuation,
        defaultTitleRes = R.string.public_feature_feature_notification_sub_tab_market_fluctuation,
        testTagSuffix = "market_fluctuation",
        pageViewedTo = "NTF_Index",
        deeplinkSubpage = "Index",
    ),
    /**
     * The semicolon ends the entry list so the companion object can follow.
     */
    ;

    companion object {
        /**
         * 由 deeplink subpage 字串反查 sub-tab。
         * 例：`subpage=StockAll` → [All]；空白或找不到回 null。
         */
        fun fromSubpage(subpage: String?): MarketNotificationSubTab? {
            // A null, empty or whitespace-only subpage returns null without scanning the entries.
            if (subpage.isNullOrBlank()) return null
            // The comparison is exact and case-sensitive. "Index" gives MarketFluctuation, while
            // "index" or "StockAll " give null.
            return entries.firstOrNull { it.deeplinkSubpage == subpage }
        }
    }
}
