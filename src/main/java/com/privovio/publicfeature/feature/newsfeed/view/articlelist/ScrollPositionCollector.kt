/*
 * Receives list scroll indexes from a flow and forwards each one, shifted past the header items,
 * as a scroll-position request.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiRequest
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollPositionCollector(
    private val headerItemCount: Int,
    private val onRequest: (InvestmentStrategyListUiRequest) -> Unit
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Report the position relative to the first article, skipping header items.
        val scrollIndex = (value - headerItemCount).coerceAtLeast(0)
        onRequest(InvestmentStrategyListUiRequest.UpdateScrollPosition(scrollIndex))
    }
}
