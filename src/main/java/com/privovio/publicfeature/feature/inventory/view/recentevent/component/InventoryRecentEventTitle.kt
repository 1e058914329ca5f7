/*
 * Renders one recent-event kind as a full-width line of text showing its display name, with the
 * text color taken from the current theme's extension color scheme. The preview wraps it in the
 * app theme so that scheme resolves.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEvent
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * The caller's modifier comes first in the chain, with full width and 16dp side and 8dp bottom
 * padding added after it, so caller modifiers wrap the padded text.
 */
@Composable
fun InventoryRecentEventTitle(
    event: InventoryRecentEvent,
    modifier: Modifier = Modifier,
) {
    // A 1.2em line height at 16sp comes to about 19.2sp per line.
    Text(
        text = event.eventName,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        color = LocalExtensionColorScheme.current.textAndIconTheme1,
        fontSize = 16.sp,
        lineHeight = 1.2.em,
    )
}

@Preview(group = "InventoryRecentEventTitle")
@Composable
private fun InventoryRecentEventTitlePreview() {
    // The color is read from a composition local, so the theme wrapper is what supplies it here.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        InventoryRecentEventTitle(event = InventoryRecentEvent.MonthlyRevenueAnnounce)
    }
}
