/*
 * A cold flow that turns share options into allowed trade-option arrays by wrapping each
 * downstream collector in a TradeOptionCollector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TradeOptionFlow(
    private val source: Flow<ShareOption>,
) : Flow<Array<TradeOption>> {
    override suspend fun collect(collector: FlowCollector<Array<TradeOption>>) {
        // Every collect starts a separate collection of source, so upstream work repeats per
        // collector.
        source.collect(
            TradeOptionCollector(
                collector = collector
            )
        )
    }
}
