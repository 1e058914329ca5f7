/*
 * Renders one row of a real-time stock quote list. The row's cells, and their order, come from a
 * list of headers. IndustrialChainStockItemView walks the headers and, for each one, emits the
 * matching cell composable, fed from fields of the same data item. Every cell gets weight 1f, so
 * the columns share the row width equally. Tapping anywhere on the row passes the whole data item
 * back through onClickStock.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data.StockRealtimeListHeader
import com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data.IndustrialChainStockRealtimeData
import com.privovio.publicfeature.ui.foundation.component.stockrealtimeList.IngredientStockItemView
import com.privovio.publicfeature.ui.foundation.component.stockrealtimeList.RealtimeChartImageView
import com.privovio.publicfeature.ui.foundation.component.stockrealtimeList.RealtimePriceChangedView
import com.privovio.publicfeature.ui.foundation.component.stockrealtimeList.RealtimePriceView
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * 個股即時報價列表item樣式.
 */
@Composable
fun IndustrialChainStockItemView(
    realtimeData: IndustrialChainStockRealtimeData,
    stockRealtimeListHeaders: List<StockRealtimeListHeader>,
    onClickStock: (IndustrialChainStockRealtimeData) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on both the callback and the item, so the lambda stays the same object across
    // recompositions while neither changes. A new item or callback builds a new lambda, so a click
    // never reports a stale item.
    val onClick = remember(onClickStock, realtimeData) {
        {
            onClickStock(realtimeData)
        }
    }

    // clickable comes before padding, so the touch area includes the 16dp horizontal and 8dp
    // vertical padding. The caller's modifier comes first, so any size or background it sets wraps
    // everything.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(
            space = 4.dp,
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Cells appear in header order. A header repeated in the list draws its cell twice. An
        // empty list gives an empty but still clickable row. With four headers, each cell gets a
        // quarter of the width left after three 4dp gaps.
        stockRealtimeListHeaders.forEach { header ->
            when (header) {
                StockRealtimeListHeader.IngredientStock -> {
                    // Besides the ID and name, this cell also receives the open, high, low and
                    // close prices.
                    IngredientStockItemView(
                        stockId = realtimeData.stockId,
                        stockName = realtimeData.stockName,
                        openPrice = realtimeData.openPrice,
                        highestPrice = realtimeData.highestPrice,
                        lowestPrice = realtimeData.lowestPrice,
                        closePrice = realtimeData.closePrice,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                    )
                }

                // Receives the close price together with the limit-up and limit-down values and
                // the change.
                StockRealtimeListHeader.Price -> RealtimePriceView(
                    closePrice = realtimeData.closePrice,
                    limitUp = realtimeData.limitUp,
                    limitDown = realtimeData.limitDown,
                    priceChanged = realtimeData.priceChanged,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                )

                // Receives the close price, the absolute change and priceQuoteChanged.
                StockRealtimeListHeader.PriceChanged -> RealtimePriceChangedView(
                    closePrice = realtimeData.closePrice,
                    priceChanged = realtimeData.priceChanged,
                    priceQuoteChanged = realtimeData.priceQuoteChanged,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                )

                // Receives the stock ID and the image URL along with timeInMillis.
                StockRealtimeListHeader.RealtimeChartImage -> RealtimeChartImageView(
                    stockId = realtimeData.stockId,
                    imageUrl = realtimeData.stockRealtimeChartImageUrl,
                    timeInMillis = realtimeData.timeInMillis,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                )
            }
        }
    }
}

/**
 * Renders one sample row with all four headers and a click that does nothing.
 */
@Composable
private fun SelectedStockItemViewPreview() {
    // The fixed 60dp height set here bounds the row, so the fillMaxHeight on each cell stretches
    // it to that height.
    IndustrialChainStockItemView(
        realtimeData = IndustrialChainStockRealtimeData(
            stockId = "2330",
            stockName = "台積電",
            openPrice = 1235.5,
            highestPrice = 1237.6,
            lowestPrice = 1234.9,
            closePrice = 1235.7,
            priceChanged = 16.5,
            priceQuoteChanged = 3.4,
            stockRealtimeChartImageUrl = "https://chart-cdn.example/stock/chart/Tickline/2330.png",
            timeInMillis = 0L,
            dataType = IndustrialChainStockRealtimeData.DataType.Stock,
        ),
        stockRealtimeListHeaders = listOf(
            StockRealtimeListHeader.IngredientStock,
            StockRealtimeListHeader.Price,
            StockRealtimeListHeader.PriceChanged,
            StockRealtimeListHeader.RealtimeChartImage
        ),
        onClickStock = remember {
            {

            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(ColorFF252525)
    )
}
