/*
 * Adapts a Boolean collector so it can receive MemberUpperLimitUiState values, reducing each state
 * to its canPurchase field and passing it straight downstream with no filtering or deduplication.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiState
import kotlinx.coroutines.flow.FlowCollector

class ObserveProductPricingCanPurchaseCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<MemberUpperLimitUiState> {
    override suspend fun emit(value: MemberUpperLimitUiState) {
        collector.emit(value.canPurchase)
    }
}
