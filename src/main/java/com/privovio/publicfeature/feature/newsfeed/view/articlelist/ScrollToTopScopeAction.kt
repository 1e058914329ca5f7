/*
 * Suspends while animating the list state back to its first item, so it must be called from a
 * coroutine.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToTopScopeAction(
    private val listState: LazyListState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        listState.animateScrollToItem(0)
    }
}
