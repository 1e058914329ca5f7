/*
 * Draws a dark header bar with a back arrow that calls onFinish, a centered single-line title and
 * an optional trailing icon. When an icon is given, tapping the title row sends
 * OpenInformationDialog through onCustomNotificationUiAction. Without an icon, the row ignores
 * taps. Two previews render the bar with and without the icon.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * 標題view
 *
 * @param titleText 標題
 * @param modifier Composable modifier.
 */
@Composable
fun StockCustomNotificationTitleView(
    titleText: String,
    onFinish: () -> Unit,
    onCustomNotificationUiAction: (action: CustomNotificationUiAction) -> Unit,
    icon: ImageVector?,
    modifier: Modifier = Modifier
) {
    // Box overlays its children, so the row takes the Box's Center alignment while the arrow is
    // moved to CenterStart. This keeps the title centered on the whole bar rather than placed
    // after the arrow.
    Box(
        modifier = modifier.background(color = ColorFF333333)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // clickable comes after size, so the tap target is just the 27 dp arrow, not the full bar
        // height.
        Icon(
            imageVector = Icons.Default.ArrowBackIosNew,
            contentDescription = null,
            modifier = Modifier.size(27.dp)
                .align(alignment = Alignment.CenterStart)
                .clickable { onFinish() },
            tint = ColorFFFFFFFF
        )
        // enabled follows icon != null, so the information dialog can only be requested while the
        // icon is visible.
        Row(
            modifier = Modifier
                .clickable(
                    enabled = icon != null,
                    onClick = {
                        onCustomNotificationUiAction(CustomNotificationUiAction.OpenInformationDialog)
                    }
                ),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Step-based auto size starts from 18 and steps down until the title fits on one line,
            // never going below 6. A long title shrinks rather than wrapping, since maxLines is 1.
            BasicText(
                text = titleText,
                maxLines = 1,
                color = { ColorFFFFFFFF },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 18.textDp
                )
            )
            // A null icon adds no child, so the 4 dp spacing only appears when an icon is present.
            icon?.let {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ColorFFC0C0C0
                )
            }
        }
    }
}

/**
 * Shows the variant with an icon, where the title row is clickable.
 */
@Preview
@Composable
private fun StockCustomNotificationTitleViewPreview() {
    PublicFeatureTheme {
        StockCustomNotificationTitleView(
            titleText = "測試123",
            onFinish = { },
            onCustomNotificationUiAction = {},
            modifier = Modifier,
            icon = Icons.Default.Info
        )
    }
}

/**
 * Shows the variant without an icon, where the title row is not clickable.
 */
@Preview
@Composable
private fun StockCustomNotificationEventTitleViewPreview() {
    PublicFeatureTheme {
        StockCustomNotificationTitleView(
            titleText = "測試123",
            onFinish = { },
            onCustomNotificationUiAction = {},
            modifier = Modifier,
            icon = null
        )
    }
}
