/*
 * Supplies a rounded, tinted container that stacks caller-supplied rows, and a thin divider to
 * place between them, both colored from LocalExtensionColorScheme. The container adds no gap
 * between children, so the space between rows comes from the divider's own vertical padding. A
 * preview renders MarketNotificationContent with sample Today and Previous groups inside
 * PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryItem
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationIconType
import com.privovio.publicfeature.feature.notification.view.market.MarketNotificationContent
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationSubTab
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationGroup
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationTimeGroup
import com.privovio.publicfeature.feature.notification.view.market.data.SubTabContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Corner radius, in dp, of the container's clip shape.
 */
private const val GROUP_CORNER = 12

/**
 * item 的圓角群組容器。
 *
 * content 由呼叫端提供。
 */
@Composable
fun MarketNotificationCardGroup(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Modifier order matters here. clip comes before background so the fill follows the rounded
    // corners, and padding comes after background so the 16 dp horizontal and 12 dp vertical inset
    // sits inside the colored area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(GROUP_CORNER.dp))
            .background(LocalExtensionColorScheme.current.surfaceBackground2)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

/** 群組列分隔線。 */
@Composable
fun MarketNotificationCardGroupDivider(
    modifier: Modifier = Modifier
) {
    // Padding comes before height and background, so the Box is 25 dp tall (12 + 1 + 12) but only
    // the middle 1 dp is filled with borderPrimary. The padded space stays transparent.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .height(1.dp)
            .background(LocalExtensionColorScheme.current.borderPrimary)
    )
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun MarketNotificationCardGroupPreview() {
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        // A single sample item is copied with new ids, so each row has a distinct notificationId
        // while sharing the other fields. The third copy also sets hasClicked to true, so the
        // preview shows both clicked and unclicked rows.
        val item = NotificationHistoryItem(
            notificationId = "1",
            title = "紅色飆股快攻 達標 12454 富采",
            message = "ss",
            deepLink = "",
            iconUrl = "",
            hasClicked = false,
            createTimeInMillis = System.currentTimeMillis(),
            iconType = NotificationIconType.Signal,
        )
        MarketNotificationContent(
            content = SubTabContent(
                groups = listOf(
                    NotificationGroup(group = NotificationTimeGroup.Today, items = listOf(item, item.copy(notificationId = "2"))),
                    NotificationGroup(group = NotificationTimeGroup.Previous, items = listOf(item.copy(notificationId = "3", hasClicked = true))),
                ),
            ),
            subTab = MarketNotificationSubTab.All,
            onItemClick = {},
            onLoadMore = {},
        )
    }
}
