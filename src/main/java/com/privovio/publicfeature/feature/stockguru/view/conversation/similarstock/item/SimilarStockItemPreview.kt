/*
 * Shows a single SimilarStockItem in a design-time preview, using a hard-coded sample stock inside
 * PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.stockguru.model.response.data.SimilarStock
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
@Preview(showBackground = true, backgroundColor = 0)
private fun SimilarStockItemPreview() {
    PublicFeatureTheme {
        val item = SimilarStock(
            id = "2330",
            name = "台積電",
            similarity = 0.7,
            category = "相關股",
            price = 1027.4,
            priceChangeRate = 15.4,
        )

        // The empty action lambda ignores every tap, so nothing leaves the preview.
        SimilarStockItem(
            similarStock = item,
            onStockGuruUiAction = {},
        )
    }
}
