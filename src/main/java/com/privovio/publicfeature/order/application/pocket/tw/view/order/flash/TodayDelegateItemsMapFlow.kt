package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.order.usecase.orderupdate.OrderUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that maps [OrderUpdate] events to a boolean indicating whether the update was successful.
 *
 * This flow transforms the upstream order update events to emit `true` for the
 * successful update types and `false` for all other updates.
 *
 * @property upstream The upstream flow that emits [OrderUpdate] events.
 */
class TodayDelegateItemsMapFlow(
    private val upstream: Flow<OrderUpdate>
) : Flow<Boolean> {

    /**
     * One Boolean per upstream update, in the same order; nothing is filtered or deduplicated.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            TodayDelegateItemsMapCollector(collector)
        )
    }
}
