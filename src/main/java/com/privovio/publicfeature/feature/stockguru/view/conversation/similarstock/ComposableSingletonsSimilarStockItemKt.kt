/*
 * Holds one composable lambda, created once with the object, that renders SimilarStockItem for a
 * single fixed SimilarStock and passes an empty click handler, so tapping the item does nothing.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.similarstock

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.stockguru.model.response.data.SimilarStock

object ComposableSingletonsSimilarStockItemKt {
    internal val lambda1: @Composable () -> Unit = {
        SimilarStockItem(
            similarStock = SimilarStock(
                code = "2330",
                name = "台積電",
                weight = 0.7,
                category = "相關股",
                price = 1027.4,
                rise = 15.4
            ),
            onClickItem = {}
        )
    }
}
