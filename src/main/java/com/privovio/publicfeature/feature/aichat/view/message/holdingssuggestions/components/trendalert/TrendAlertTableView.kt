/*
 * Draws a rounded dark card that lists trend-alert groups and reports which group type the user
 * tapped. TrendAlertTableView builds the card and, for Vip permission only, overlays a gold
 * "VIP限定" tag in its top-right corner. It passes the permission, the list and the click callback
 * down to TrendAlertGroupListView. That function drops groups with no alerts, renders each
 * remaining group through TrendAlertTableGroupView and puts dividers between them. The two
 * previews feed the same two-group sample list under Vip and Civilian permissions.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.util.vipGoldGradientBackground
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Trend Alert Table View
 *
 * @param permissionType App 權限類型
 * @param stockTrendAlertGroupList 訊號情報錶格群組資料列表
 * @param onClickTableItem 訊號情報錶格群組 Click callback
 */
@Composable
fun TrendAlertTableView(
    permissionType: AiChatPermissionType,
    stockTrendAlertGroupList: List<StockTrendAlertGroup>,
    onClickTableItem: (StockTrendAlertGroup.Type) -> Unit,
    modifier: Modifier = Modifier
) {
    // Box stacks its children, so the group list is drawn over the tag. TopEnd alignment pins the
    // tag to the top-right corner, while the list fills the width and is not moved by it. Clipping
    // to the same 12dp shape as the background keeps the tag's corner inside the card's rounded
    // edge.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(ColorFF333333, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopEnd
    ) {
        // Any permission other than Vip shows the list alone, with no tag.
        if (permissionType == AiChatPermissionType.Vip) {
            VipTagView(Modifier.height(24.dp))
        }

        TrendAlertGroupListView(
            type = permissionType,
            list = stockTrendAlertGroupList,
            function = onClickTableItem,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun VipTagView(modifier: Modifier = Modifier) {
    // Only topEnd and bottomStart are rounded. The 12dp topEnd matches the card corner the tag
    // sits in, and the square topStart and bottomEnd edges meet the card's straight sides.
    val shape = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 12.dp,
        bottomEnd = 0.dp,
        bottomStart = 12.dp,
    )
    Box(
        modifier = modifier
            .clip(shape)
            .vipGoldGradientBackground()
            .padding(horizontal = 12.dp, vertical = 2.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // A line height of 1.2em scales with whatever font size autoSize picks, so the tag's text
        // keeps its proportions.
        val textStyle = TextStyle(
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
        )
        // Step-based autoSize picks the largest size from 14sp down to 6sp that still fits on one
        // line inside the 24dp-high tag, minus its 2dp vertical padding.
        BasicText(
            text = "VIP限定",
            style = textStyle,
            maxLines = 1,
            color = { ColorFF1E1E1E },
            autoSize = TextAutoSize.StepBased(minFontSize = 6.sp, maxFontSize = 14.sp)
        )
    }
}

/**
 * Trend Alert 群組列表[View]
 *
 * @param type App 權限
 * @param list 訊號情報錶格群組資料列表
 * @param function 訊號情報錶格群組 Click callback
 */
@Composable
private fun TrendAlertGroupListView(
    type: AiChatPermissionType,
    list: List<StockTrendAlertGroup>,
    function: (StockTrendAlertGroup.Type) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 12dp spacing applies between every child, dividers included, so each divider gets 12dp
    // of space above and below it.
    Column(
        modifier = modifier.padding(
            16.dp
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 如果列表為空，則不顯示
        val shownGroups = list.filter { it.stockTrendAlerts.isNotEmpty() }
        // Indices are counted over the filtered list. For groups A (1 alert), B (0 alerts) and C
        // (2 alerts), shownGroups is [A, C] and lastIndex is 1, so only A gets a divider and no
        // divider trails C.
        shownGroups.forEachIndexed { index, stockTrendAlertGroup ->
            val onClickStock = remember(function, stockTrendAlertGroup) {
                {
                    // Every click inside a group reports only the group's type, never a single
                    // stock. The remember keys on the callback and the group, so a new lambda is
                    // created only when either of them changes.
                    function.invoke(stockTrendAlertGroup.type)
                }
            }
            TrendAlertTableGroupView(
                permissionType = type,
                stockTrendAlertGroup = stockTrendAlertGroup,
                onClickGroup = onClickStock,
                modifier = Modifier.fillMaxWidth(),
            )

            // 最後一個 item 不顯示 divider
            if (index != shownGroups.lastIndex) {
                // Only groups with alerts are iterated, so empty groups do not count when
                // deciding whether a divider follows.
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorFF5C5C5C,
                )
            }
        }
    }
}

//region Preview

internal val previewTrendAlertGroupList = listOf(
    StockTrendAlertGroup(
        type = StockTrendAlertGroup.Type.StrongObservation,
        stockTrendAlerts = listOf(
            StockTrendAlertGroup.StockTrendAlert(
                stockId = "2330",
                stockName = "台積電",
                comment = ""
            )
        )
    ),
    StockTrendAlertGroup(
        type = StockTrendAlertGroup.Type.MidLongTermStable,
        stockTrendAlerts = listOf(
            StockTrendAlertGroup.StockTrendAlert(
                stockId = "2317",
                stockName = "鴻海",
                comment = ""
            )
        )
    ),
)

/**
 * Renders the Vip layout, tag included, in both light and night modes using the ChipK theme.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TrendAlertTableViewVipPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        TrendAlertTableView(
            permissionType = AiChatPermissionType.Vip,
            stockTrendAlertGroupList = previewTrendAlertGroupList,
            onClickTableItem = {},
        )
    }
}

/**
 * Renders the same sample data under Civilian permission, so the card appears without the VIP tag,
 * in light and night modes.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TrendAlertTableViewCivilianPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        TrendAlertTableView(
            permissionType = AiChatPermissionType.Civilian,
            stockTrendAlertGroupList = previewTrendAlertGroupList,
            onClickTableItem = {},
        )
    }
}

//endregion Preview
