package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import com.privovio.publicfeature.feature.purchase.application.view.common.data.Plan
import kotlinx.coroutines.flow.FlowCollector

// Fallback handler: when the upstream flow fails, still proceed by emitting an empty plan list
private class AwaitProductListEmptyFallback {
    /**
     * The error e is ignored; the collector receives one empty list and nothing is rethrown.
     */
    suspend operator fun invoke(
        it: FlowCollector<List<Plan>>,
        e: Throwable
    ) {
        it.emit(emptyList())
    }
}
