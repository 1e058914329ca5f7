/*
 * Wraps a downstream Boolean collector and passes on only true values.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import kotlinx.coroutines.flow.FlowCollector

class AwaitProductListBooleanFilterCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false emission is dropped with no signal downstream.
        if (value) {
            downstream.emit(value)
        }
    }
}
