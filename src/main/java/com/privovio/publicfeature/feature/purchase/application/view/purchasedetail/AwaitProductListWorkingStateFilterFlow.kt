/*
 * Narrows a working-state flow to its Loaded emissions by collecting upstream through the
 * Loaded-only filter collector for each caller.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AwaitProductListWorkingStateFilterFlow(
    private val upstream: Flow<WorkingState>,
) : Flow<WorkingState> {
    override suspend fun collect(collector: FlowCollector<WorkingState>) {
        upstream.collect(AwaitProductListWorkingStateFilterCollector(collector))
    }
}
