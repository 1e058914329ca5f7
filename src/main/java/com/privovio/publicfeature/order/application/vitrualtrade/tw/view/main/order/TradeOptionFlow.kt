/*
 * Presents a share option flow as a flow of enabled trade option arrays, one array per share
 * option.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 限定選擇的交易選項
 * 如果為零股交易，則只能選現股
 */
class TradeOptionFlow(
    private val flow: Flow<ShareOption>
) : Flow<Array<TradeOption>> {
    override suspend fun collect(collector: FlowCollector<Array<TradeOption>>) {
        // Each collect call collects the source again, with a new mapping collector.
        flow.collect(TradeOptionCollector(collector))
    }
}
