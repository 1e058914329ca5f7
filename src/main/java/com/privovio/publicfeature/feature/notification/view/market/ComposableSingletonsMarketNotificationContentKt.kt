package com.privovio.publicfeature.feature.notification.view.market

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryItem
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationIconType
import com.privovio.publicfeature.feature.notification.view.market.component.MarketNotificationLoadingFooter
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationSubTab
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationGroup
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationTimeGroup
import com.privovio.publicfeature.feature.notification.view.market.data.SubTabContent

// 列表底部的載入中項目。
internal val loadingFooterItem: @Composable LazyItemScope.() -> Unit = {
    MarketNotificationLoadingFooter()
}

// 8dp 高的間距項目。
internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(8.dp))
}

// 內容 preview：今日群組內含一筆訊號通知。
internal val contentPreview: @Composable () -> Unit = {
    MarketNotificationContent(
        content = SubTabContent(
            listOf(
                NotificationGroup(
                    NotificationTimeGroup.Today,
                    listOf(
                        NotificationHistoryItem(
                            "preview-1",
                            "AAPL 大漲 +3.5%",
                            "Apple 跨越 200 元關卡，量能放大",
                            "",
                            "",
                            false,
                            System.currentTimeMillis(),
                            NotificationIconType.Signal
                        )
                    )
                )
            ),
            false
        ),
        subTab = MarketNotificationSubTab.All,
        onItemClick = {},
        onLoadMore = {}
    )
}
