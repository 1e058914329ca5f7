/*
 * Exposes a flow of enabled/plan-list pairs that passes on only pairs whose flag is true and whose
 * list is non-empty, applied through ObserveProductPricingFilterCollector.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProductPricingFilterFlow(
    private val upstream: Flow<Pair<Boolean, List<MemberUpperLimitUiPlan>>>
) : Flow<Pair<Boolean, List<MemberUpperLimitUiPlan>>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, List<MemberUpperLimitUiPlan>>>) {
        // The filter runs inside each collection, so dropped pairs never reach the downstream
        // collector and nothing is buffered.
        upstream.collect(ObserveProductPricingFilterCollector(collector))
    }
}
