/*
 * Exposes a possibly null share-option stream as a flow of the trade-option arrays each value
 * allows, mapped by ShareOptionToTradeOptionsCollector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShareOptionToTradeOptionsFlow(
    private val upstream: Flow<ShareOption?>
) : Flow<Array<TradeOption>> {
    override suspend fun collect(collector: FlowCollector<Array<TradeOption>>) {
        // Mapping happens lazily inside each collect call.
        upstream.collect(ShareOptionToTradeOptionsCollector(collector))
    }
}
