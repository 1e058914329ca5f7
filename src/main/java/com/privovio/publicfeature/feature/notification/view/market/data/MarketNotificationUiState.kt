/*
 * Holds the sub-tabs, the selected sub-tab, the content of each sub-tab, and the loading and
 * refreshing flags.
 */
package com.privovio.publicfeature.feature.notification.view.market.data

/**
 * 市場異動通知面板 UI 狀態。
 */
data class MarketNotificationUiState(
    val subTabs: List<MarketNotificationSubTab>,
    val selectedSubTab: MarketNotificationSubTab,
    val tabContents: Map<MarketNotificationSubTab, SubTabContent>,
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
) {
    /**
     * Falls back to SubTabContent.Empty when tabContents has no entry for the selected sub-tab.
     */
    val currentContent: SubTabContent
        get() = tabContents[selectedSubTab] ?: SubTabContent.Empty
}
