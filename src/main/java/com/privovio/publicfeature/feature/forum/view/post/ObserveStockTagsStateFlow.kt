/*
 * Wraps an Int flow so that each collection passes its values through
 * ObserveStockTagsStateCollector before the caller's collector.
 */
package com.privovio.publicfeature.feature.forum.view.post

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveStockTagsStateFlow(
    private val flow: Flow<Int>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(ObserveStockTagsStateCollector(collector))
    }
}
