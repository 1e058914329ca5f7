package com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock.item

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.stockguru.model.response.data.SimilarStock

// Preview content showing a single similar stock item.
internal val similarStockItemPreviewContent: @Composable () -> Unit = {
    SimilarStockItem(
        stock = SimilarStock(
            stockId = "2330",
            name = "台積電",
            similarity = 0.7,
            chainType = "相關股",
            closePrice = 1027.4,
            chg = 15.4
        ),
        onStockGuruUiAction = {}
    )
}
