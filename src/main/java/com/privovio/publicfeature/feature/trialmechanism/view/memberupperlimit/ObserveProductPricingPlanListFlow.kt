/*
 * Maps a flow of MemberUpperLimitUiState to a flow of plan lists, one list per upstream state, by
 * wrapping each downstream collector in ObserveProductPricingPlanListCollector.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProductPricingPlanListFlow(
    private val upstream: Flow<MemberUpperLimitUiState>
) : Flow<List<MemberUpperLimitUiPlan>> {
    override suspend fun collect(collector: FlowCollector<List<MemberUpperLimitUiPlan>>) {
        // Each collect call subscribes to upstream with its own adapter, and emissions stay in
        // upstream order.
        upstream.collect(ObserveProductPricingPlanListCollector(collector))
    }
}
