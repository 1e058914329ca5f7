/*
 * Renders a list of stock summaries as one rounded dark card, stacking one item row per summary
 * with divider lines between rows. Each row's click passes its whole StockSummary back through the
 * caller's callback, so the caller decides what a click does, while the item's hasClick flag is
 * handed on to StockSummaryItemView. The preview below shows two sample entries, one with hasClick
 * true and one false.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.summary.common.stock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockSummary
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun StockSummariesView(
    stockSummaries: List<StockSummary>,
    onClickStockSummary: (StockSummary) -> Unit,
    modifier: Modifier = Modifier
) {
    // The top-start corner stays square while the other three round at 12 dp; clipping comes
    // before background so the fill follows the rounded shape, and padding comes after so the 16
    // dp inset sits inside the colour.
    Column(
        modifier = modifier
            .clip(shape = RoundedCornerShape(topStart = 0.dp, topEnd = 12.dp, bottomEnd = 12.dp, bottomStart = 12.dp))
            .background(color = ColorFF333333)
            .padding(all = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // An empty list leaves the card as just its 32 dp of padding. The 12 dp spacing applies
        // between every child, dividers included, so two items lay out as item, 12 dp, divider, 12
        // dp, item.
        stockSummaries.forEachIndexed { index, item ->
            StockSummaryItemView(
                stockId = item.stockId,
                stockName = item.stockName,
                content = item.content,
                hasClick = item.hasClick,
                onClick = {
                    onClickStockSummary(
                        item
                    )
                },
                modifier = Modifier.fillMaxWidth()
            )
            //  如果不是最後一個才顯示分隔線
            if (index != stockSummaries.lastIndex){
                Divider(modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth(), color = ColorFF5C5C5C)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun InventoryStockSummariesViewPreview() {
    PublicFeatureTheme {
        StockSummariesView(
            stockSummaries = listOf(
                StockSummary(
                    stockId = "2330",
                    stockName = "台積電",
                    content = "股票顯示明顯空方信號，法人持續減持，未來股價可能面臨更大壓力。",
                    hasClick = true
                ),
                StockSummary(
                    stockId = "2317",
                    stockName = "鴻海",
                    content = "股票的多方特徵明顯，主力及法人積極買入，短期內有上漲潛力。",
                    hasClick = false
                )
            ),
            onClickStockSummary = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF333333)
        )
    }
}
