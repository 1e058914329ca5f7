/*
 * Adapts a Boolean flow to a plain callback.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main

import kotlinx.coroutines.flow.FlowCollector

internal class StockKolOpinionViewFlowCollector(private val onValue: Function1<Boolean, Unit>) : FlowCollector<Boolean> {
    public override suspend fun emit(value: Boolean) {
        // Each emitted value reaches onValue in emission order, on the collecting coroutine.
        onValue(value)
    }
}
