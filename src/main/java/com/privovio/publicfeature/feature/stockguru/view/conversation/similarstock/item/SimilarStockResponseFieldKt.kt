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
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The caller's modifier applies only to the outer Column. Each item always fills the width.
 */
@Composable
fun SimilarStockResponseField(
    response: ResponseType.SimilarStockResponse,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // A plain Column composes every item at once and does not scroll, so a long list needs
    // scrolling from the parent.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each item gets 4.dp above and below, so neighbouring items end up 8.dp apart.
        val similarStocks = response.similarStockList
        // Items render in list order with no sorting by similarity, so the preview shows 0.7
        // before 0.71. An empty list leaves an empty Column with no placeholder.
        similarStocks.forEach { stock ->
            SimilarStockItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                stock = stock,
                onStockGuruUiAction = onStockGuruUiAction
            )
        }
    }
}

@Composable
@Preview
private fun SimilarStockResponseFieldPreview() {
    // The preview is wrapped in PublicFeatureTheme so the items pick up the feature's theme.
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
                        name = "台積電",
                        similarity = 0.7,
                        chainType = "概念股",
                        closePrice = 1147.2,
                        chg = 6.4
                    ),
                    SimilarStock(
                        stockId = "5347",
                        name = "世界",
                        similarity = 0.71,
                        chainType = "老牌股",
                        closePrice = 89.9,
                        chg = -0.8
                    ),
                    SimilarStock(
                        stockId = "3034",
                        name = "聯詠",
                        similarity = 0.53,
                        chainType = "概念股",
                        closePrice = 481.0,
                        chg = -4.5
                    ),
                    SimilarStock(
                        stockId = "8069",
                        name = "元太",
                        similarity = 0.47,
                        chainType = "超大市值股",
                        closePrice = 288.0,
                        chg = 3.5
                    )
                )
            ),
            onStockGuruUiAction = {}
        )
    }
}
