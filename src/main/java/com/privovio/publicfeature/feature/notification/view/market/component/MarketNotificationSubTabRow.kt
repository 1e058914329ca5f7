/*
 * Draws a full-width row of pill-shaped sub-tabs, one per entry in the given list, each splitting
 * the row width equally. The caller owns the selection: the row highlights the tab equal to
 * selectedTab and reports clicks through onTabSelected without changing any state itself. Each
 * label is read from the tab's string resource, held to one line, and shrinks stepwise from 16
 * down to 6 text units when it does not fit.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationSubTab
import com.privovio.publicfeature.feature.notification.view.market.testtag.MarketNotificationTestTag
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 訊號通知分頁下方的二次分頁列。
 *
 * 每個 tab 各自 testTag。
 */
@Composable
fun MarketNotificationSubTabRow(
    tabs: List<MarketNotificationSubTab>,
    selectedTab: MarketNotificationSubTab,
    onTabSelected: (MarketNotificationSubTab) -> Unit,
    modifier: Modifier = Modifier
) {
    // Colours come from the theme's composition local, so the row follows whichever theme is in
    // effect around it.
    val colorScheme = LocalExtensionColorScheme.current
    // The bottom padding reuses SUB_TAB_GAP, so the space below the pills matches the space
    // between them.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorScheme.surfaceBackground1)
            .padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = SUB_TAB_GAP.dp
            )
            .testTagWithResourceId("market_notification_sub_tab_row"),
        horizontalArrangement = Arrangement.spacedBy(SUB_TAB_GAP.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection is checked by equality, so if selectedTab is not in tabs no pill is
        // highlighted. An empty list leaves only the padded background.
        tabs.forEach { tab ->
            val title = stringResource(tab.defaultTitleRes)
            // weight(1f) splits the remaining width equally. At 400dp with three tabs: 400 − 32
            // padding − 2×8 gaps = 352, so each pill is about 117.3dp wide.
            MarketNotificationSubTabItem(
                title = title,
                isSelected = tab == selectedTab,
                onClick = { onTabSelected(tab) },
                testTag = MarketNotificationTestTag.subTab(tab),
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
private fun MarketNotificationSubTabItem(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    // The selected pill takes the primary button fill, and the others take the tertiary surface.
    val backgroundColor = if (isSelected) {
        colorScheme.buttonPrimary
    } else {
        colorScheme.surfaceTertiary
    }
    val textColor = if (isSelected) {
        colorScheme.textAndIconButtonActive
    } else {
        colorScheme.textAndIconTertiary
    }
    // Keying remember on textColor rebuilds the ColorProducer only when the colour changes, and
    // BasicText reads the colour through this lambda.
    val textColorProducer = remember(textColor) {
        ColorProducer { textColor }
    }
    val fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal
    val textStyle = TextStyle(
        fontWeight = fontWeight,
        textAlign = TextAlign.Center
    )
    // StepBased tries sizes from the maximum downward until the text fits on the single allowed
    // line, stopping at the 6 minimum.
    val textAutoSize = TextAutoSize.StepBased(
        minFontSize = 6.textDp,
        maxFontSize = TAB_TEXT_SIZE.textDp
    )

    // Modifier order matters here. Clip comes before the background so the fill is rounded and the
    // click ripple is clipped. The padding follows clickable so the padded area also responds to
    // taps.
    BasicText(
        text = title,
        modifier = modifier
            .clip(RoundedCornerShape(PILL_CORNER.dp))
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .testTagWithResourceId(testTag),
        style = textStyle,
        maxLines = 1,
        color = textColorProducer,
        autoSize = textAutoSize
    )
}

/**
 * A 100dp radius is larger than half the pill's height, so the ends come out fully round.
 */
private const val PILL_CORNER = 100

private const val SUB_TAB_GAP = 8

private const val TAB_TEXT_SIZE = 16

@Preview(showBackground = true, widthDp = 400)
@Composable
private fun MarketNotificationSubTabRowPreview() {
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        MarketNotificationSubTabRow(
            tabs = listOf(
                MarketNotificationSubTab.All,
                MarketNotificationSubTab.Signal,
                MarketNotificationSubTab.PriceMonitor
            ),
            selectedTab = MarketNotificationSubTab.All,
            onTabSelected = {}
        )
    }
}

@Preview(showBackground = true, widthDp = 400)
@Composable
private fun MarketNotificationSubTabRowNarrowPreview() {
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        // With a single tab, weight gives that one pill the whole inner row width.
        MarketNotificationSubTabRow(
            tabs = listOf(MarketNotificationSubTab.All),
            selectedTab = MarketNotificationSubTab.All,
            onTabSelected = {}
        )
    }
}
