/*
 * Renders one notification-history entry as a tappable row: a leading icon, then a column with the
 * title and formatted time on one line and an optional message below. The item's hasClicked flag
 * drives every read-state style: a secondary color and normal weight for the text, a
 * half-transparent remote icon, or a tertiary tint on the fallback vector. NotificationCardIcon
 * chooses between the remote image and a vector that fallbackIcon picks from the icon type. Two
 * previews render the same item unread and read.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.MonitorHeart
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationHistoryItem
import com.privovio.publicfeature.domain.usecase.notification.data.NotificationIconType
import com.privovio.publicfeature.feature.notification.view.market.NotificationTimeFormatter
import com.privovio.publicfeature.feature.notification.view.market.testtag.MarketNotificationTestTag
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * The message is cut with an ellipsis after this many lines, while the title is held to a single
 * line.
 */
private const val MESSAGE_MAX_LINES = 2
private const val TITLE_TEXT_SIZE = 16
private const val NOTIFICATION_ICON_SIZE = 24
/**
 * This alpha is applied only to the remote image of a read item; the fallback vector shows read
 * state through its tint instead.
 */
private const val READ_ICON_ALPHA = 0.5f

private const val TIME_TEXT_SIZE = 14

private const val MESSAGE_TEXT_SIZE = 16

@Composable
fun MarketNotificationCard(
    data: NotificationHistoryItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Read items (hasClicked true) drop to the secondary color. The same value colors the message
    // text, so the title and message dim together.
    val titleColor = if (data.hasClicked) {
        colorScheme.textAndIconSecondary
    } else {
        colorScheme.textAndIconPrimary
    }
    val titleWeight = if (data.hasClicked) FontWeight.Normal else FontWeight.Medium
    val context = LocalContext.current

    // 相同 (id, ts) 复用同一份格式化结果
    val formattedTime = remember(data.notificationId, data.createTimeInMillis) {
        // The formatter gets the composition's Context along with the epoch-millisecond timestamp.
        NotificationTimeFormatter.format(context, data.createTimeInMillis)
    }

    // The whole row is the click target, and its test tag embeds the notification id so each card
    // in a list can be located on its own.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTagWithResourceId(MarketNotificationTestTag.card(data.notificationId)),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        NotificationCardIcon(
            type = data.iconType,
            url = data.iconUrl,
            isReadOut = data.hasClicked
        )
        // weight(1f) makes the text column take all width left after the icon and the 8 dp gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f, fill = false) lets the title shrink and ellipsize when space runs out
                // but not stretch when it is short. The time therefore sits right after the title
                // rather than at the far edge. For example, a long title truncates with an
                // ellipsis while the time stays fully visible.
                Text(
                    text = data.title,
                    modifier = Modifier.weight(1f, fill = false),
                    color = titleColor,
                    fontSize = TITLE_TEXT_SIZE.textDp,
                    fontWeight = titleWeight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = formattedTime,
                    color = colorScheme.textAndIconTertiary,
                    fontSize = TIME_TEXT_SIZE.textDp,
                    maxLines = 1
                )
            }
            // Blank messages, including whitespace-only ones, get neither the text nor its 4 dp
            // spacer, so the card collapses to the title line.
            if (data.message.isNotBlank()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = data.message,
                    color = titleColor,
                    fontSize = MESSAGE_TEXT_SIZE.textDp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = MESSAGE_MAX_LINES
                )
            }
        }
    }
}

@Composable
private fun NotificationCardIcon(
    type: NotificationIconType,
    url: String,
    isReadOut: Boolean
) {
    val colorScheme = LocalExtensionColorScheme.current
    val alpha = if (isReadOut) READ_ICON_ALPHA else 1f
    // A non-blank URL takes precedence over the icon type; the vector icon is used only when the
    // URL is blank.
    if (url.isNotBlank()) {
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier.size(NOTIFICATION_ICON_SIZE.dp),
            contentScale = ContentScale.Fit,
            alpha = alpha
        )
    } else {
        // Read fallback icons use the tertiary color, the same color as the time text.
        val tint = if (isReadOut) {
            colorScheme.textAndIconTertiary
        } else {
            colorScheme.textAndIconPrimary
        }
        Icon(
            imageVector = type.fallbackIcon(),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = tint
        )
    }
}

/**
 * This when expression has no else branch, so it must cover every NotificationIconType value. A
 * new value won't compile until it is mapped here. Unknown gets the generic notifications icon.
 */
private fun NotificationIconType.fallbackIcon(): ImageVector = when (this) {
    NotificationIconType.Signal -> Icons.Filled.Bolt
    NotificationIconType.PriceMonitor -> Icons.Filled.MonitorHeart
    NotificationIconType.MarketFluctuation -> Icons.AutoMirrored.Filled.TrendingUp
    NotificationIconType.Unknown -> Icons.Filled.Notifications
}

@Preview
@Composable
private fun MarketNotificationCardUnreadPreview() {
    // The preview item has an empty iconUrl, so it exercises the fallback-vector path with the
    // Signal type.
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        Column {
            MarketNotificationCard(
                data = NotificationHistoryItem(
                    notificationId = "1",
                    deepLink = "",
                    iconUrl = "",
                    iconType = NotificationIconType.Signal,
                    title = "紅色飆股快攻 達標 12454 富采",
                    message = "ss",
                    hasClicked = false,
                    createTimeInMillis = System.currentTimeMillis()
                ),
                onClick = {}
            )
        }
    }
}

@Preview
@Composable
private fun MarketNotificationCardReadPreview() {
    // This item matches the unread preview except that hasClicked is true, showing the dimmed
    // title color, normal weight and tertiary icon tint.
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        Column {
            MarketNotificationCard(
                data = NotificationHistoryItem(
                    notificationId = "1",
                    deepLink = "",
                    iconUrl = "",
                    iconType = NotificationIconType.Signal,
                    title = "紅色飆股快攻 達標 12454 富采",
                    message = "ss",
                    hasClicked = true,
                    createTimeInMillis = System.currentTimeMillis()
                ),
                onClick = {}
            )
        }
    }
}
