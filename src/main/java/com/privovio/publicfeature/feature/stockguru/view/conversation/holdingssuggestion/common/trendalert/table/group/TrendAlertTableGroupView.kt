/*
 * Draws one group of stock trend alerts as a single clickable row. A weighted column on the left
 * holds the group title and, for Vip1 authorization only, a wrapping grid of stock name tags; a
 * chevron sits on the right. The group's hasClick flag picks the colours of the chevron and the
 * tag text, and it is also passed to the title. A click anywhere on the row only calls
 * onClickGroup and does not change hasClick, so the caller must pass in an updated group for the
 * clicked styling to appear.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table.group

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.UiStockTrendAlert
import com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.tag.StockNameTagView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 趨勢總覽 (圖表) - table - 某一 group
 *
 */
@Composable
fun TrendAlertTableGroupView(
    appAuthorization: AppAuthorization,
    stockTrendAlertGroup: StockTrendAlertGroup,
    onClickGroup: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable modifier is chained after the caller's modifier, so any padding the caller
    // supplies sits outside the click area. With the previews' padding(16.dp), the outer 16dp
    // margin does not react to taps.
    Row(
        modifier = modifier
            .clickable {
                onClickGroup()
            },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the content all the width left after the 20dp icon and the 8dp gap,
        // which keeps the chevron pinned to the right edge.
        ContentView(
            appAuthorization = appAuthorization,
            stockTrendAlertGroup = stockTrendAlertGroup,
            modifier = Modifier.weight(1f)
        )
        // Keyed on hasClick, so the tint is worked out again only when the flag changes. It is
        // ColorFF808080 once the group has been clicked and ColorFFC0C0C0 before that.
        val color = remember(stockTrendAlertGroup.hasClick) {
            if (stockTrendAlertGroup.hasClick) {
                ColorFF808080
            } else {
                ColorFFC0C0C0
            }
        }
        // The back-arrow icon is rotated 180 degrees so it points forward. Its null
        // contentDescription makes accessibility services skip it, leaving the row's click as the
        // only action.
        Icon(
            imageVector = Icons.Default.ArrowBackIosNew,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer(rotationZ = 180f),
            tint = color
        )
    }
}

@Composable
private fun ContentView(
    appAuthorization: AppAuthorization,
    stockTrendAlertGroup: StockTrendAlertGroup,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The count is the size of the alert list, so the four-stock previews pass 4. The title is
        // drawn for every authorization.
        TrendAlertTableGroupTitleView(
            type = stockTrendAlertGroup.type,
            count = stockTrendAlertGroup.stockTrendAlertList.size,
            hasClicked = stockTrendAlertGroup.hasClick,
            modifier = Modifier.fillMaxWidth()
        )
        // Only Vip1 shows the stock tags, whatever its expireMillis, including null. Any other
        // authorization sees the title alone.
        if (appAuthorization is AppAuthorization.Vip1) {
            // With at most three tags per row, the previews' four tags wrap into a row of three
            // and a row of one. Tags are spaced 8dp apart in both directions.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 3
            ) {
                // The tag text colour depends only on the group's hasClick flag, so every tag in a
                // group shares the same colour.
                stockTrendAlertGroup.stockTrendAlertList.forEach { stockTrendAlert ->
                    val tagTextColor = if (stockTrendAlertGroup.hasClick) {
                        ColorFF999999
                    } else {
                        ColorFFFBEEB9
                    }
                    // Each tag has a fixed 28dp height, so the wrapped rows line up evenly.
                    StockNameTagView(
                        stockId = stockTrendAlert.stockId,
                        stockName = stockTrendAlert.stockName,
                        onClickStockTag = {
                        },
                        modifier = Modifier.height(28.dp),
                        stockNameColor = tagTextColor
                    )
                }
            }
        }
    }
}

/** VIP - 沒有 click 樣式 */
@Preview
@Composable
private fun TrendAlertTableVipGroupViewHasNotClickedPreview() {
    // Unclicked state: the chevron and tags use the brighter colours.
    PublicFeatureTheme {
        TrendAlertTableGroupView(
            appAuthorization = AppAuthorization.Vip1(expireMillis = null),
            stockTrendAlertGroup = StockTrendAlertGroup(
                type = StockTrendAlertType.WatchForWeakness,
                stockTrendAlertList = listOf(
                    UiStockTrendAlert(stockId = "1101", stockName = "台泥", comment = ""),
                    UiStockTrendAlert(stockId = "1301", stockName = "台塑", comment = ""),
                    UiStockTrendAlert(stockId = "5288", stockName = "豐祥-KY", comment = ""),
                    UiStockTrendAlert(stockId = "6446", stockName = "藥華藥", comment = "")
                ),
                hasClick = false
            ),
            onClickGroup = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        )
    }
}

/** VIP - 有 click 樣式 */
@Preview
@Composable
private fun TrendAlertTableVipGroupViewClickedPreview() {
    // Uses the same four-stock Vip1 group as the preview above, with hasClick set to true. The two
    // previews therefore differ only in the clicked styling.
    PublicFeatureTheme {
        TrendAlertTableGroupView(
            appAuthorization = AppAuthorization.Vip1(expireMillis = null),
            stockTrendAlertGroup = StockTrendAlertGroup(
                type = StockTrendAlertType.WatchForWeakness,
                stockTrendAlertList = listOf(
                    UiStockTrendAlert(stockId = "1101", stockName = "台泥", comment = ""),
                    UiStockTrendAlert(stockId = "1301", stockName = "台塑", comment = ""),
                    UiStockTrendAlert(stockId = "5288", stockName = "豐祥-KY", comment = ""),
                    UiStockTrendAlert(stockId = "6446", stockName = "藥華藥", comment = "")
                ),
                hasClick = true
            ),
            onClickGroup = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        )
    }
}
