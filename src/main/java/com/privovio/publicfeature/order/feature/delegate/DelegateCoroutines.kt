/*
 * Suspend helpers for the delegate screen. They hide the bottom sheet and animate the list back to
 * its first item, either always or only once the delegate list has loaded.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState

import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * 關閉 BottomSheet
 */
internal suspend fun hideSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}

internal suspend fun scrollToTop(listState: LazyListState) {
    listState.animateScrollToItem(0)
}

/**
 * Scrolls back to the first item only once the delegate list has been loaded.
 */
internal suspend fun scrollToFirstIfLoaded(
    viewState: DelegateViewState,
    listState: LazyListState
) {
    // In any other working state the scroll position stays where it is.
    if (viewState.getDelegateListWorkingState is WorkingState.Loaded) {
        listState.animateScrollToItem(0)
    }
}
