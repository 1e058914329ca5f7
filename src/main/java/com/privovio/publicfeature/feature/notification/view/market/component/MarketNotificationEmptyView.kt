/*
 * Renders the centered empty state of the market notification tab from a single
 * MarketNotificationEmptyType value. MarketNotificationEmptyView picks the message,
 * EmptyIllustration picks the image, and a second branch decides whether EmptyCtaButton is added.
 * That button passes taps to one of the two callbacks supplied by the caller. Nothing here holds
 * state, so the screen depends only on the type, the theme and the callbacks. The previews at the
 * end render each type under the SuperTrend theme.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.notification.R
import com.privovio.publicfeature.feature.notification.view.market.data.MarketNotificationEmptyType
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Sizes are plain Ints so they can be turned into dp or textDp where they are used, for example
 * 120 becomes a 120dp square image.
 */
private const val ILLUSTRATION_SIZE = 120
private const val MESSAGE_TEXT_SIZE = 14
private const val CTA_TEXT_SIZE = 14
private const val CTA_CORNER = 8

/**
 * Empty state for the market notification tab. Branches the copy by [emptyType], and for the
 * Price Monitor and free-user Market Fluctuation empty states also renders a CTA.
 */
@Composable
fun MarketNotificationEmptyView(
    emptyType: MarketNotificationEmptyType,
    onPriceMonitorCtaClick: () -> Unit,
    onMarketFluctuationVipCtaClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The extension colors come from a composition local, so this view needs an enclosing theme
    // such as PublicFeatureTheme, as the previews provide.
    val color = LocalExtensionColorScheme.current
    // This when expression has no else branch, so a new empty type stops the build here until it
    // is given a message. Generic and PriceMonitor share the same text, and only the CTA below
    // sets them apart.
    val message = when (emptyType) {
        MarketNotificationEmptyType.Generic,
        MarketNotificationEmptyType.PriceMonitor -> stringResource(
            id = R.string.public_feature_feature_notification_empty_generic
        )

        MarketNotificationEmptyType.MarketFluctuationFreeUser -> stringResource(
            id = R.string.public_feature_feature_notification_empty_market_fluctuation_free
        )
    }

    // The caller's modifier comes first, so its constraints apply before fillMaxSize. The 32dp
    // side padding keeps long centered messages away from the screen edges.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp)
            .testTagWithResourceId("market_notification_empty_view")
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            EmptyIllustration(emptyType = emptyType)
            // This 16dp gap sits between the illustration and the message in every type.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = message,
                color = color.textAndIconSecondary,
                fontSize = MESSAGE_TEXT_SIZE.textDp,
                textAlign = TextAlign.Center
            )
            // For Generic this branch adds nothing, so the column ends at the message with no
            // trailing space. The 20dp spacer only appears together with a CTA.
            when (emptyType) {
                MarketNotificationEmptyType.Generic -> Unit

                MarketNotificationEmptyType.PriceMonitor -> {
                    Spacer(modifier = Modifier.height(20.dp))
                    // Both CTA branches use the same test tag, so a UI test can tell them apart
                    // only by the label or the type under test.
                    EmptyCtaButton(
                        labelRes = R.string.public_feature_feature_notification_empty_price_monitor_cta,
                        onClick = onPriceMonitorCtaClick
                    )
                }

                MarketNotificationEmptyType.MarketFluctuationFreeUser -> {
                    Spacer(modifier = Modifier.height(20.dp))
                    EmptyCtaButton(
                        labelRes = R.string.public_feature_feature_notification_empty_market_fluctuation_free_cta,
                        onClick = onMarketFluctuationVipCtaClick
                    )
                }
            }
        }
    }
}

/**
 * Groups the types the same way as the message does, so Generic and PriceMonitor show the same
 * image and only the free-user fluctuation type gets its own.
 */
@Composable
private fun EmptyIllustration(
    emptyType: MarketNotificationEmptyType
) {
    val illustration = when (emptyType) {
        MarketNotificationEmptyType.Generic,
        MarketNotificationEmptyType.PriceMonitor ->
            R.drawable.public_feature_feature_notification_empty_market

        MarketNotificationEmptyType.MarketFluctuationFreeUser ->
            R.drawable.public_feature_feature_notification_empty_market_fluctuation
    }
    // The content description is null, so accessibility services skip the image and the message
    // text carries the meaning.
    Image(
        painter = painterResource(illustration),
        contentDescription = null,
        modifier = Modifier.size(ILLUSTRATION_SIZE.dp)
    )
}

/**
 * Draws a button from Text instead of a Material Button, so modifier order sets its look. Clip
 * comes before background so the fill is rounded, and clickable comes before padding so the padded
 * area also reacts to taps.
 */
@Composable
private fun EmptyCtaButton(labelRes: Int, onClick: () -> Unit) {
    val color = LocalExtensionColorScheme.current
    Text(
        text = stringResource(id = labelRes),
        color = color.textAndIconButtonActive,
        fontSize = CTA_TEXT_SIZE.textDp,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .clip(RoundedCornerShape(CTA_CORNER.dp))
            .background(color.buttonPrimary)
            .clickable(onClick = onClick)
            .padding(PaddingValues(horizontal = 32.dp, vertical = 12.dp))
            .testTagWithResourceId("market_notification_empty_cta_button")
    )
}

/**
 * Each preview passes no-op callbacks, so taps on the CTA do nothing in the preview.
 */
@Preview
@Composable
private fun GenericPreview() {
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        MarketNotificationEmptyView(
            emptyType = MarketNotificationEmptyType.Generic,
            onPriceMonitorCtaClick = {},
            onMarketFluctuationVipCtaClick = {}
        )
    }
}

@Preview
@Composable
private fun PriceMonitorPreview() {
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        MarketNotificationEmptyView(
            emptyType = MarketNotificationEmptyType.PriceMonitor,
            onPriceMonitorCtaClick = {},
            onMarketFluctuationVipCtaClick = {}
        )
    }
}

@Preview
@Composable
private fun MarketFluctuationFreeUserPreview() {
    PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
        MarketNotificationEmptyView(
            emptyType = MarketNotificationEmptyType.MarketFluctuationFreeUser,
            onPriceMonitorCtaClick = {},
            onMarketFluctuationVipCtaClick = {}
        )
    }
}
