/*
 * Renders one group of stock trend alerts as a tappable row: a title with the group's type and
 * alert count, a wrapping set of stock name tags for Vip users only, and a trailing arrow.
 * TrendAlertTableGroupView owns the click and the arrow, and passes the group to ContentView,
 * which builds the title and the tags. The group's hasClick flag drives the arrow tint, the
 * title's clicked state and the tag text color together, so one change to that flag restyles all
 * three. Two previews render the same one-stock group under each permission type.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.tag.StockNameTagView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9

/**
 * The whole row, title and tags included, is the tap target, and every tap calls onClickGroup.
 * This view never changes hasClick itself, so the caller must pass an updated group for the
 * visited styling to appear.
 */
@Composable
fun TrendAlertTableGroupView(
    permissionType: AiChatPermissionType,
    stockTrendAlertGroup: StockTrendAlertGroup,
    onClickGroup: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .clickable { onClickGroup() },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the content all the width left after the 20dp arrow and the 8dp gap,
        // which keeps the arrow pinned at the row's end even when the title is short.
        ContentView(
            permissionType = permissionType,
            stockTrendAlertGroup = stockTrendAlertGroup,
            modifier = Modifier.weight(1f)
        )
        // Keyed on hasClick, so the tint is recomputed only when that flag flips: a visited group
        // gets ColorFF808080 and an unvisited one ColorFFC0C0C0.
        val arrowTint = remember(stockTrendAlertGroup.hasClick) {
            if (stockTrendAlertGroup.hasClick) {
                ColorFF808080
            } else {
                ColorFFC0C0C0
            }
        }
        // Back arrow rotated to point forward
        Icon(
            imageVector = Icons.Default.ArrowBackIosNew,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer(rotationZ = 180f),
            tint = arrowTint
        )
    }
}

@Composable
private fun ContentView(
    permissionType: AiChatPermissionType,
    stockTrendAlertGroup: StockTrendAlertGroup,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // count is the list size, so an empty group shows a count of 0 and, for Vip, an empty tag
        // area.
        TrendAlertTableGroupTitleView(
            type = stockTrendAlertGroup.type,
            count = stockTrendAlertGroup.stockTrendAlerts.size,
            hasClicked = stockTrendAlertGroup.hasClick,
            modifier = Modifier.fillMaxWidth()
        )

        // Stock tags are only shown to VIP users
        if (permissionType == AiChatPermissionType.Vip) {
            // Uses the same hasClick key as the arrow tint, so the tag text switches between
            // ColorFF999999 and ColorFFFBEEB9 in step with the arrow.
            val tagTextColor = remember(stockTrendAlertGroup.hasClick) {
                if (stockTrendAlertGroup.hasClick) {
                    ColorFF999999
                } else {
                    ColorFFFBEEB9
                }
            }
            // Holds at most three tags per row. Seven alerts wrap into rows of 3, 3 and 1, or into
            // more rows if the width cannot fit three tags.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 3
            ) {
                // Adds one tag per alert in list order, each at a fixed 28dp height so wrapped
                // rows line up. The alert's comment is not shown here.
                stockTrendAlertGroup.stockTrendAlerts.forEach { trendAlert ->
                    StockNameTagView(
                        stockId = trendAlert.stockId,
                        stockName = trendAlert.stockName,
                        onClickTag = {},
                        modifier = Modifier.height(28.dp),
                        stockNameColor = tagTextColor
                    )
                }
            }
        }
    }
}

/**
 * Shared preview data is one unvisited StrongObservation group with a single stock, so both
 * previews show the unvisited colors.
 */
private val previewTrendAlertGroup = StockTrendAlertGroup(
    type = StockTrendAlertGroup.Type.StrongObservation,
    hasClick = false,
    stockTrendAlerts = listOf(
        StockTrendAlertGroup.StockTrendAlert(
            stockId = "2330",
            stockName = "台積電",
            comment = ""
        ),
    )
)

/**
 * The Vip preview shows the title, the single stock tag and the arrow.
 */
@Composable
@Preview(backgroundColor = 0xFF000000, showBackground = true)
private fun TrendAlertTableGroupViewVipPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        TrendAlertTableGroupView(
            permissionType = AiChatPermissionType.Vip,
            stockTrendAlertGroup = previewTrendAlertGroup,
            onClickGroup = {}
        )
    }
}

/**
 * The Civilian preview uses the same group, so its only difference is the missing tag row.
 */
@Composable
@Preview(backgroundColor = 0xFF000000, showBackground = true, name = "Civilian")
private fun TrendAlertTableGroupViewCivilianPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        TrendAlertTableGroupView(
            permissionType = AiChatPermissionType.Civilian,
            stockTrendAlertGroup = previewTrendAlertGroup,
            onClickGroup = {}
        )
    }
}
