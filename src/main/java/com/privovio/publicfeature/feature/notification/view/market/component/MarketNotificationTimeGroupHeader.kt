/*
 * Draws the header row for one notification time group: a thin rounded vertical bar in the theme
 * accent colour, followed by a localized label. The group chooses both the label string and the
 * test tag, so the caller only passes the group. Sizes come from the private constants below and
 * are converted at the point of use. A preview shows the Today variant inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.notification.R
import com.privovio.publicfeature.feature.notification.view.market.data.NotificationTimeGroup
import com.privovio.publicfeature.feature.notification.view.market.testtag.MarketNotificationTestTag
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 時間群組標頭
 *
 * - 2×17 左側圓角短線（`textAndIconTheme1`）
 * - gap 6
 * - text 14 / `textAndIconSecondary`
 * - 背景透明
 *
 * @param group 時間群組（[NotificationTimeGroup.Today] / [NotificationTimeGroup.Previous]）
 */
@Composable
internal fun MarketNotificationTimeGroupHeader(
    group: NotificationTimeGroup,
    modifier: Modifier = Modifier,
) {
    // Colours come from the composition local, so the header follows whichever theme encloses it.
    val colors = LocalExtensionColorScheme.current
    // This `when` is used as a value and has no else branch. If a new NotificationTimeGroup value
    // is added, it must get a label here before the code compiles.
    val labelRes = when (group) {
        NotificationTimeGroup.Today -> R.string.public_feature_feature_notification_time_group_today
        NotificationTimeGroup.Previous -> R.string.public_feature_feature_notification_time_group_previous
    }
    // spacedBy(6.dp) puts the 6dp gap between the bar and the text. Centred vertical alignment
    // lines the 17dp bar up with the middle of the text line.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .testTagWithResourceId(MarketNotificationTestTag.timeGroupHeader(group)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The clip comes before the background so the fill takes the rounded shape. A 100dp corner
        // is larger than the 2×17 box, so the corners are clamped and both ends of the bar come
        // out fully round.
        Box(
            modifier = Modifier
                .width(INDICATOR_WIDTH.dp)
                .height(INDICATOR_HEIGHT.dp)
                .clip(RoundedCornerShape(100.dp))
                .background(colors.textAndIconTheme1),
        )
        // The text size is passed through textDp rather than sp, as is done elsewhere in this UI
        // foundation.
        Text(
            text = stringResource(labelRes),
            fontSize = HEADER_TEXT_SIZE.textDp,
            color = colors.textAndIconSecondary,
        )
    }
}

/**
 * These are plain Ints, turned into dp or textDp only where they are used.
 */
private const val INDICATOR_WIDTH = 2
private const val INDICATOR_HEIGHT = 17
private const val HEADER_TEXT_SIZE = 14

@Preview
@Composable
private fun MarketNotificationTimeGroupHeaderPreview() {
    // The preview fixes the SuperTrend theme, so the colours it shows are that theme's.
    PublicFeatureTheme(
        themeType = ThemeType.SuperTrend,
    ) {
        MarketNotificationTimeGroupHeader(group = NotificationTimeGroup.Today)
    }
}
