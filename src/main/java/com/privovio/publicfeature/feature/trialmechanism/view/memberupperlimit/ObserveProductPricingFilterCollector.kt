/*
 * Wraps a collector of enabled/plan-list pairs so that only actionable pairs reach it.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data.MemberUpperLimitUiPlan
import kotlinx.coroutines.flow.FlowCollector

class ObserveProductPricingFilterCollector(
    private val collector: FlowCollector<Pair<Boolean, List<MemberUpperLimitUiPlan>>>
) : FlowCollector<Pair<Boolean, List<MemberUpperLimitUiPlan>>> {
    override suspend fun emit(value: Pair<Boolean, List<MemberUpperLimitUiPlan>>) {
        // A pair is dropped when the flag is false or the list is empty, so (true, []) and (false,
        // [plan]) are discarded while (true, [plan]) passes through unchanged.
        if (value.first && value.second.isNotEmpty()) collector.emit(value)
    }
}
