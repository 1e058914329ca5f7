/*
 * Shows a similar-stock response as a vertical stack of SimilarStockItem rows, one per entry in
 * the response's list, in list order. Every row gets the same onStockGuruUiAction callback, so any
 * action a row raises goes straight to the caller of SimilarStockResponseField. The preview
 * renders four sample stocks under the app theme on a dark background.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.response.data.SimilarStock
import com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock.SimilarStockItem
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun SimilarStockResponseField(
    response: ResponseType.SimilarStockResponse,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to this Column, not to the rows. Top and Start
    // arrangement stack the rows from the top-left. The Column adds no scrolling of its own, so a
    // long list depends on the parent for scrolling.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val similarStocks = response.similarStockList
        // An empty list yields an empty Column. Each row fills the width and gets 4dp of vertical
        // padding, so neighbouring rows end up 8dp apart (4 + 4).
        similarStocks.forEach { stock ->
            SimilarStockItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                item = stock,
                onStockGuruUiAction = onStockGuruUiAction
            )
        }
    }
}

/**
 * The preview mixes positive and negative priceChanged values, such as 6.4 and -0.8, so both cases
 * of the row can be checked at once.
 */
@Composable
@Preview
private fun SimilarStockResponseFieldPreview() {
    // The theme wrapper lets colours and typography resolve the same way as in the app.
    PublicFeatureTheme {
        SimilarStockResponseField(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF252525)
                .padding(horizontal = 12.dp),
            response = ResponseType.SimilarStockResponse(
                similarStockList = listOf(
                    SimilarStock(
                        stockId = "2330",
                        stockName = "台積電",
                        score = 0.7,
                        similarities = "概念股",
                        price = 1147.2,
                        priceChanged = 6.4
                    ),
                    SimilarStock(
                        stockId = "5347",
                        stockName = "世界",
                        score = 0.71,
                        similarities = "老牌股",
                        price = 89.9,
                        priceChanged = -0.8
                    ),
                    SimilarStock(
                        stockId = "3034",
                        stockName = "聯詠",
                        score = 0.53,
                        similarities = "概念股",
                        price = 481.0,
                        priceChanged = -4.5
                    ),
                    SimilarStock(
                        stockId = "8069",
                        stockName = "元太",
                        score = 0.47,
                        similarities = "超大市值股",
                        price = 288.0,
                        priceChanged = 3.5
                    )
                )
            ),
            onStockGuruUiAction = {}
        )
    }
}
