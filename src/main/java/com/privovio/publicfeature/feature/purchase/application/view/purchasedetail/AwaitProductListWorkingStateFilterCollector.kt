/*
 * Passes on only Loaded working states to the downstream collector.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import kotlinx.coroutines.flow.FlowCollector

class AwaitProductListWorkingStateFilterCollector(
    private val downstream: FlowCollector<WorkingState>,
) : FlowCollector<WorkingState> {
    override suspend fun emit(value: WorkingState) {
        // This is an equality check, so any other WorkingState value is dropped without notice.
        if (value == WorkingState.Loaded) {
            downstream.emit(value)
        }
    }
}
