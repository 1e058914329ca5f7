/*
 * Shows a full-size, centered error state for market notifications: a secondary-colored message
 * above a rounded, primary-colored retry label that calls the given callback when tapped. A Box
 * centers a Column, and colors come from LocalExtensionColorScheme, so the view must be composed
 * inside a theme that provides that scheme, as the preview does.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.notification.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Corner radius in dp for the retry label's clipped shape.
 */
private const val CTA_CORNER = 8
/**
 * The message and the retry label use the same size value, and each converts it with textDp where
 * it is used.
 */
private const val MESSAGE_TEXT_SIZE = 14
private const val CTA_TEXT_SIZE = 14

/**
 * 市場快訊錯誤狀態（錯誤文字 + 重試按鈕）。
 */
@Composable
fun MarketNotificationErrorView(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once so both texts resolve colors from the same scheme in the current composition.
    val colors = LocalExtensionColorScheme.current
    // The 32dp horizontal padding keeps a long centered message away from the screen edges, and
    // the test tag lets UI tests locate this view.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp, vertical = 0.dp)
            .testTagWithResourceId("market_notification_error_view"),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.public_feature_feature_notification_error_message),
                color = colors.textAndIconSecondary,
                fontSize = MESSAGE_TEXT_SIZE.textDp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(20.dp))
            // Modifier order matters here. Clip comes before background, so the fill takes the
            // rounded shape. Clickable comes before padding, so the whole padded area responds to
            // taps, not only the text.
            Text(
                text = stringResource(R.string.public_feature_feature_notification_error_retry),
                modifier = Modifier
                    .clip(RoundedCornerShape(CTA_CORNER.dp))
                    .background(color = colors.buttonPrimary)
                    .clickable(onClick = onRetry)
                    .padding(
                        PaddingValues(horizontal = 32.dp, vertical = 12.dp)
                    ),
                color = colors.textAndIconButtonActive,
                fontSize = CTA_TEXT_SIZE.textDp
            )
        }
    }
}

/**
 * Renders the view under the SuperTrend theme type with a no-op retry callback.
 */
@Preview
@Composable
private fun MarketNotificationErrorViewPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.SuperTrend
    ) {
        MarketNotificationErrorView(onRetry = {})
    }
}
