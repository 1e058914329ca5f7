/*
 * Adapts a collector of plan lists to accept MemberUpperLimitUiState values, forwarding each
 * state's planList unchanged, so an empty list is emitted as-is rather than skipped.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiState
import kotlinx.coroutines.flow.FlowCollector

class ObserveProductPricingPlanListCollector(
    private val collector: FlowCollector<List<MemberUpperLimitUiPlan>>
) : FlowCollector<MemberUpperLimitUiState> {
    override suspend fun emit(value: MemberUpperLimitUiState) {
        collector.emit(value.planList)
    }
}
