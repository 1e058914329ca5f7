/*
 * Draws a full-width, 36dp bar on the secondary surface colour, holding a centred message and an
 * arrow icon with the same tint. The isDividerOnTop flag drives all three helpers below, which
 * choose the text, the arrow direction and the tint, and it also decides whether a click reaches
 * the callback. Two previews render each state inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 設定是否需要上方的 Arrow
 */
@Composable
fun StockKolOpinionSummaryDivider(
    isDividerOnTop: Boolean,
    onDividerClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .background(LocalExtensionColorScheme.current.surfaceSecondary)
            .fillMaxWidth()
            .height(36.dp)
            .clickable {
                // The row is clickable in both states, but onDividerClick fires only when
                // isDividerOnTop is true; taps in the other state do nothing.
                if (isDividerOnTop){
                onDividerClick()
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // 最新資料 or 超過3個月資料
        val dividerColor = getDividerColor(isDividerOnTop)
        // The text and the icon share dividerColor, so their tints always match.
        Text(
            text = getDividerMessage(isDividerOnTop),
            color = dividerColor,
            fontSize = 14.sp
        )

        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            imageVector = getDividerImageVector(isDividerOnTop),
            contentDescription = "",
            tint = dividerColor,
        )
    }
}

/**
 * When true, this picks the latest-data string, otherwise the over-three-months string; it must
 * run in composition because stringResource is composable.
 */
@Composable
private fun getDividerMessage(isDividerOnTop: Boolean) = stringResource(
    id = if (isDividerOnTop) {
        R.string.public_feature_feature_common_latest_data
    } else {
        R.string.public_feature_feature_common_distribution_over_than_three_months
    }
)

/**
 * Up arrow for the top state, down arrow otherwise.
 */
@Composable
private fun getDividerImageVector(isDividerOnTop: Boolean) = ImageVector.vectorResource(
    id = if (isDividerOnTop) {
        R.drawable.public_feature_feature_common_ic_arrow_narrow_up
    } else {
        R.drawable.public_feature_feature_common_ic_arrow_narrow_down
    }
)

/**
 * Secondary text colour when on top, tertiary otherwise, both read from the current
 * LocalExtensionColorScheme, so the tint follows whatever scheme the enclosing theme supplies.
 */
@Composable
private fun getDividerColor(isDividerOnTop: Boolean) =
    if (isDividerOnTop) {
        LocalExtensionColorScheme.current.textAndIconSecondary
    } else {
        LocalExtensionColorScheme.current.textAndIconTertiary
    }


/**
 * Previews the bottom state; its no-op callback would never run anyway, since clicks are gated on
 * isDividerOnTop.
 */
@Preview
@Composable
private fun StockKolOpinionSummaryDividerPreview() {
    PublicFeatureTheme {
        StockKolOpinionSummaryDivider(isDividerOnTop = false, onDividerClick = {  })
    }
}

/**
 * Previews the top state, the only one whose click reaches the callback.
 */
@Preview
@Composable
private fun StockKolOpinionSummaryDividerOnTopPreview() {
    PublicFeatureTheme {
        StockKolOpinionSummaryDivider(isDividerOnTop = true, onDividerClick = {  })
    }
}
