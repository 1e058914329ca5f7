/*
 * Flow of commodities derived from a flow of UI states. Collecting it collects the upstream with a
 * map collector, so every state emitted upstream yields its commodity downstream.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data.PocketQuickOrderOrderUiState
import com.privovio.publicfeature.order.model.Commodity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 映射到商品的 Flow 實作
 */
private class AdvanceCollectionWarningMapFlow(
    private val upstream: Flow<PocketQuickOrderOrderUiState>
) : Flow<Commodity> {
    override suspend fun collect(collector: FlowCollector<Commodity>) {
        upstream.collect(AdvanceCollectionWarningMapCollector(collector))
    }
}
