package com.privovio.publicfeature.feature.notification.view.market

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationSubTab
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationUiState
import com.privovio.publicfeature.feature.notification.view.market.data.SubTabContent

// 空內容 preview：列出所有 Tab，尚無任何 Tab 內容。
internal val screenPreview: @Composable () -> Unit = {
    MarketNotificationScreenContent(
        uiState = MarketNotificationUiState(
            tabs = MarketNotificationSubTab.entries.toList(),
            selectedTab = MarketNotificationSubTab.All,
            tabContents = emptyMap(),
            isEmbedded = true
        ),
        hasLogin = false,
        onSubTabSelected = {},
        onLoginClick = {},
        onLoadMore = {},
        onNavigationClick = {},
        onItemClick = {},
        onEmbeddedClick = {},
        onMenuDeleteAll = {}
    )
}

// 預設 Tab 帶有預設 SubTabContent 的 preview。
internal val screenWithContentPreview: @Composable () -> Unit = {
    MarketNotificationScreenContent(
        uiState = MarketNotificationUiState(
            tabs = MarketNotificationSubTab.entries.toList(),
            selectedTab = MarketNotificationSubTab.All,
            tabContents = mapOf(MarketNotificationSubTab.All to SubTabContent())
        ),
        hasLogin = false,
        onSubTabSelected = {},
        onLoginClick = {},
        onLoadMore = {},
        onNavigationClick = {},
        onItemClick = {},
        onEmbeddedClick = {},
        onMenuDeleteAll = {}
    )
}
