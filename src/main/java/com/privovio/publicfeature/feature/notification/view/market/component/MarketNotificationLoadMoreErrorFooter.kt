/*
 * Draws a full-width footer row with an error message and a rounded retry button side by side,
 * centred both ways. Tapping the button only calls the onRetry lambda from the caller. The footer
 * keeps no state, so the caller decides what a retry does and when to stop showing the footer.
 * Colours come from the extension colour scheme in the enclosing theme, and text sizes come from
 * file constants converted with textDp.
 */
package com.privovio.publicfeature.feature.notification.view.market.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.notification.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The view shows when load more failed.
 */
@Composable
fun MarketNotificationLoadMoreErrorFooter(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current

    // The caller's modifier comes first, then full width and 16 dp padding on every side. The test
    // tag therefore covers the whole padded row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .testTagWithResourceId("market_notification_load_more_error_footer"),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The message uses the secondary text colour at MESSAGE_TEXT_SIZE, which textDp converts
        // from 14.
        Text(
            text = stringResource(id = R.string.public_feature_feature_notification_load_more_error_message),
            color = extensionColorScheme.textAndIconSecondary,
            fontSize = MESSAGE_TEXT_SIZE.textDp
        )
        // A fixed 12 dp gap keeps the message and button apart at every screen width.
        Spacer(modifier = Modifier.width(12.dp))
        // Modifier order shapes the button. Clip comes before background, so the fill gets 8 dp
        // rounded corners. Clickable comes before padding, so the whole padded pill takes taps,
        // and its ripple stays inside the clipped shape.
        Text(
            modifier = Modifier
                .clip(RoundedCornerShape(RETRY_CORNER.dp))
                .background(extensionColorScheme.buttonPrimary)
                .clickable(onClick = onRetry)
                .padding(PaddingValues(horizontal = 16.dp, vertical = 6.dp))
                .testTagWithResourceId("market_notification_load_more_retry_button"),
            text = stringResource(id = R.string.public_feature_feature_notification_load_more_retry),
            color = extensionColorScheme.textAndIconButtonActive,
            fontSize = RETRY_TEXT_SIZE.textDp
        )
    }
}

/**
 * The preview passes a no-op retry, so tapping it in the preview does nothing.
 */
@PreviewLightDark
@Composable
private fun MarketNotificationLoadMoreErrorFooterPreview() = PublicFeatureTheme(themeType = ThemeType.SuperTrend) {
    MarketNotificationLoadMoreErrorFooter(onRetry = {})
}

/**
 * Corner radius of the retry pill in dp.
 */
private const val RETRY_CORNER = 8
private const val MESSAGE_TEXT_SIZE = 14
private const val RETRY_TEXT_SIZE = 14
