/*
 * Defines two singleton analytics events for the industrial-chain stock-list page, a page view and
 * a stock-card click, each identified only by its fixed name string.
 */
package com.privovio.publicfeature.feature.analytics.model.event.industrialchain

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 產業鏈
 */
sealed class IndustrialChain : UserEvent() {

    /**
     * 產業鏈詳情頁
     */
    data object IndustrialChainDetailPageViewed : IndustrialChain() {
        override val name: String get() = "STK_IndustryChainStockList_viewed"
    }

    /**
     * 產業鏈詳情頁-股票卡片點擊
     */
    data object IndustrialChainDetailPageItemClicked : IndustrialChain() {
        override val name: String get() = "STK_IndustryChainStockList_clicked"
    }
}
