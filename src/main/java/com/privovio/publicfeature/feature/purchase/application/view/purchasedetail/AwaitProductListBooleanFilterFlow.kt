/*
 * Builds a Boolean flow that yields only the true values of its upstream flow.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AwaitProductListBooleanFilterFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts its own upstream collection with a new filter.
        upstream.collect(AwaitProductListBooleanFilterCollector(collector))
    }
}
