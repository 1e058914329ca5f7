/*
 * Lazy-list item that renders the sentiment statistic for its stockId, called like a function from
 * inside a LazyColumn item block.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.view.stockkolopinion.sentimentstatistic.StockKolOpinionSentimentStatistic

internal class StockKolOpinionViewItemContent(
    private val stockId: String,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        StockKolOpinionSentimentStatistic(
            stockId = stockId
        )
    }
}
