/*
 * Turns a flow of MemberUpperLimitUiState into a flow of canPurchase Booleans by wrapping each
 * downstream collector in ObserveProductPricingCanPurchaseCollector.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProductPricingCanPurchaseFlow(
    private val upstream: Flow<MemberUpperLimitUiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call subscribes to upstream anew with a fresh adapter, so every collector
        // sees every state that upstream emits to it.
        upstream.collect(ObserveProductPricingCanPurchaseCollector(collector))
    }
}
