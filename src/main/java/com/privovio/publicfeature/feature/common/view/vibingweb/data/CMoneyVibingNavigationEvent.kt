/*
 * Defines a closed set of navigation and action requests, each a data class or data object that
 * carries only the values needed to act on it. The cases cover opening stock, multi-stock and
 * index pages, deep links, purchase flows, external links, event logging and an
 * unavailable-commodity message. None of the cases contains logic of its own.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb.data

/**
 * Because the class is sealed, a when over it can be exhaustive, so adding a case makes such when
 * expressions fail to compile until they handle it.
 */
sealed class CMoneyVibingNavigationEvent {
    /**
     * 開啟個股頁面
     */
    data class OpenStockPage(
        val stockId: String,
        val stockName: String
    ) : CMoneyVibingNavigationEvent()

    /**
     * 開啟多個股票頁面
     */
    data class OpenMultipleStockPage(
        val stockIds: List<String>,
        val stockNames: List<String>,
        val index: Int,
        val stockPageId: Int? = null
    ) : CMoneyVibingNavigationEvent()

    /**
     * 開啟指數頁面
     */
    data class OpenIndexPage(
        val commodityId: String,
        val commodityName: String
    ) : CMoneyVibingNavigationEvent()

    /**
     * 開啟深層連結
     */
    data class OpenDeepLink(val url: String) : CMoneyVibingNavigationEvent()

    /**
     * 開啟商品購買頁面 (內購)
     */
    data object OpenInAppPurchasePage : CMoneyVibingNavigationEvent()

    /**
     * 開啟官網購買頁面
     */
    data class OpenOfficialPurchasePage(val url: String) : CMoneyVibingNavigationEvent()

    /**
     * 開啟外部連結
     */
    data class OpenExternalLink(val url: String) : CMoneyVibingNavigationEvent()

    /**
     * 直接進入內購流程
     */
    data class DirectInAppPurchase(
        val androidProductKey: String,
        val planType: String
    ) : CMoneyVibingNavigationEvent()

    /**
     * 記錄事件
     */
    data class LogEvent(
        val name: String,
        val params: Map<String, Any>
    ) : CMoneyVibingNavigationEvent()

    /**
     * 顯示商品不可用訊息
     */
    data object ShowCommodityUnavailableMessage : CMoneyVibingNavigationEvent()
}
