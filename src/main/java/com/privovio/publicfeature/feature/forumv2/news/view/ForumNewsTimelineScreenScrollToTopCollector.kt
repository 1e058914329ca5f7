/*
 * Scrolls the list to the top each time a Unit is emitted.
 */
package com.privovio.publicfeature.feature.forumv2.news.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class ForumNewsTimelineScreenScrollToTopCollector(
    private val currentListState: State<LazyListState>,
): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The list state is read at each emission, so a state replaced after collection started is
        // still the one scrolled.
        currentListState.value.animateScrollToItem(
            index = 0,
            scrollOffset = 0
        )
    }
}
