/*
 * Animates the list back to its first item, but only once the delegate list's working state is
 * Loaded.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.foundation.lazy.LazyListState
import com.privovio.publicfeature.feature.common.model.data.WorkingState

internal
suspend fun scrollToTopIfLoaded(viewState: DelegateViewState, listState: LazyListState) {
    if (viewState.getDelegateListWorkingState is WorkingState.Loaded) {
        listState.animateScrollToItem(0)
    }
}
