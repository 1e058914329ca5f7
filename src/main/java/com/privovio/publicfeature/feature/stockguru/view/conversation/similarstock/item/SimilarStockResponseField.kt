/*
 * Renders a similar-stock response as a vertical list of SimilarStockItem rows, with a design-time
 * preview that uses four sample stocks. Each element of similarStockList becomes one row in list
 * order. Every row gets the same onStockGuruUiAction callback, so all row actions go back to one
 * handler supplied by the caller.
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
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Column content is aligned to the top and start, so rows stack from the top left. The caller's
 * modifier styles only the outer column and never the rows.
 */
@Composable
fun SimilarStockResponseField(
    response: ResponseType.SimilarStockResponse,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // A plain loop emits every item at once, with no lazy recycling. An empty list gives an
        // empty column, and duplicate entries each get their own row.
        for (similarStock in response.similarStockList) {
            // Each row starts from a fresh Modifier rather than the caller's, so outer background
            // or padding is not repeated per row. With 4 dp above and below each row, neighbouring
            // rows are 8 dp apart.
            SimilarStockItem(
                similarStock = similarStock,
                onStockGuruUiAction = onStockGuruUiAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
            )
        }
    }
}

@Preview(
    showBackground = true
)
@Composable
private fun SimilarStockResponseFieldPreview() {
    PublicFeatureTheme {
        // The sample data mixes rising and falling priceChangeRate values with unsorted
        // similarities, which shows that rows keep list order. The outer modifier supplies the
        // full-size background and 12 dp side padding.
        SimilarStockResponseField(
            response = ResponseType.SimilarStockResponse(
                similarStockList = listOf(
                    SimilarStock(
                        id = "2330",
                        name = "台積電",
                        similarity = 0.7,
                        category = "概念股",
                        price = 1147.2,
                        priceChangeRate = 6.4,
                    ),
                    SimilarStock(
                        id = "5347",
                        name = "世界",
                        similarity = 0.71,
                        category = "老牌股",
                        price = 89.9,
                        priceChangeRate = -0.8,
                    ),
                    SimilarStock(
                        id = "3034",
                        name = "聯詠",
                        similarity = 0.53,
                        category = "概念股",
                        price = 481.0,
                        priceChangeRate = -4.5,
                    ),
                    SimilarStock(
                        id = "8069",
                        name = "元太",
                        similarity = 0.47,
                        category = "超大市值股",
                        price = 288.0,
                        priceChangeRate = 3.5,
                    ),
                ),
            ),
            onStockGuruUiAction = {},
            modifier = Modifier
                .fillMaxSize()
                .background(ColorFF252525)
                .padding(horizontal = 12.dp),
        )
    }
}
