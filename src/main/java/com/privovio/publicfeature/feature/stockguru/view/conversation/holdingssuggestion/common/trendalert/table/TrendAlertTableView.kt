/*
 * Draws a dark card with 12dp rounded corners that lists trend alert groups. A gold "VIP限定" tag
 * sits in the top-right corner, but only when the authorization is Vip1. TrendAlertTableView
 * layers the tag and the group list in one Box aligned TopEnd. TrendAlertGroupListView skips
 * groups whose alert list is empty, draws each remaining group with TrendAlertTableGroupView and
 * puts dividers between them. A tap on a group calls onClickTableItem with that group's type. Two
 * previews render the tag alone and the full table.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.utils.vipGoldGradientBackground
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table.group.TrendAlertTableGroupView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 股市偵探團表格
 * @param appAuthorization 授權狀態
 * @param stockTrendAlertGroupList 列表資料
 * @param onClickTableItem 點擊表格內項目的事件
 */
@Composable
fun TrendAlertTableView(
    appAuthorization: AppAuthorization,
    stockTrendAlertGroupList: List<StockTrendAlertGroup>,
    onClickTableItem: (StockTrendAlertType) -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip comes before the background, so both the fill and any child drawing are cut to the
    // 12dp corners. The list is declared after the tag, so it is layered above it, and the list's
    // own Column sets no background.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(12.dp)
            ),
        contentAlignment = Alignment.TopEnd
    ) {
        // todo : 將 TrendAlertGroupListView 加一個參數放，VipTagView 在 TrendAlertGroupListView 後面，就可以移除 contentAlignment, TopEnd 設定
        if (appAuthorization is AppAuthorization.Vip1) {
            // vip 授權才顯示
            VipTagView(
                modifier = Modifier
                    .height(24.dp)
            )
        }

        // The list takes the full width, and appAuthorization is passed down so each group view
        // receives it too.
        TrendAlertGroupListView(
            appAuthorization = appAuthorization,
            stockTrendAlertGroupList = stockTrendAlertGroupList,
            onClickTableItem = onClickTableItem,
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}

/**
 * vip 限定文字
 */
@Composable
private fun VipTagView(
    modifier: Modifier = Modifier
) {
    // The top-end radius matches the card's 12dp corner, so the tag follows the card's curve.
    // Padding comes after the gradient, so the gold also fills the padded area.
    Box(
        modifier = modifier
            .clip(
                shape = RoundedCornerShape(
                    topEnd = 12.dp,
                    bottomStart = 12.dp
                )
            )
            .vipGoldGradientBackground()
            .padding(
                horizontal = 12.dp,
                vertical = 2.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The caller fixes the height at 24dp and the padding takes 2dp at the top and bottom.
        // With one line allowed, the step-based auto size picks the largest size from 6 to 14 that
        // fits what is left.
        BasicText(
            text = "VIP限定",
            style = TextStyle(
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            ),
            color = {
                ColorFF1E1E1E
            },
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 14.textDp
            )
        )
    }
}

/**
 * 股市偵測表格分類列表
 */
@Composable
private fun TrendAlertGroupListView(
    appAuthorization: AppAuthorization,
    stockTrendAlertGroupList: List<StockTrendAlertGroup>,
    onClickTableItem: (StockTrendAlertType) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The filter runs once and its result is also used for the divider check below. For input
        // groups with 2, 0 and 3 alerts, two groups show with one divider between them. An empty
        // input leaves only the 16dp padding.
        val shownGroups = stockTrendAlertGroupList.filter { it.stockTrendAlertList.isNotEmpty() }
        shownGroups.forEachIndexed { index, stockTrendAlertGroup ->
            TrendAlertTableGroupView(
                appAuthorization = appAuthorization,
                stockTrendAlertGroup = stockTrendAlertGroup,
                onClickGroup = {
                    onClickTableItem(stockTrendAlertGroup.type)
                },
                modifier = Modifier
                    .fillMaxWidth()
            )

            // The last shown group gets no divider below it.
            if (index != shownGroups.lastIndex) {
                // spacedBy(12.dp) also applies around the divider, so it sits 12dp below one group
                // and 12dp above the next.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = ColorFF5C5C5C
                )
            }
        }
    }
}

/**
 * The tag is rendered with its default modifier, so this preview has no fixed 24dp height and
 * shows its natural size.
 */
@Composable
@Preview(showBackground = true)
private fun VipTagViewPreview() {
    PublicFeatureTheme {
        VipTagView()
    }
}

@Composable
@Preview(showBackground = true)
private fun TrendAlertTableViewPreview() {
    // Vip1 with a null expireMillis makes the VIP tag appear, and createDefaultGroupList supplies
    // the groups.
    PublicFeatureTheme {
        TrendAlertTableView(
            appAuthorization = AppAuthorization.Vip1(expireMillis = null),
            stockTrendAlertGroupList = StockTrendAlertGroup.createDefaultGroupList(),
            onClickTableItem = {}
        )
    }
}
