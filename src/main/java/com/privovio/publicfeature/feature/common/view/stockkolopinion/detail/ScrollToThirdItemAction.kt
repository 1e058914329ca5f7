/*
 * Suspends while it scrolls the list so item index 2, the third item, sits flush at the top.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.compose.foundation.lazy.LazyListState

class ScrollToThirdItemAction(private val listState: LazyListState) {

    suspend operator fun invoke() {
        listState.scrollToItem(2, scrollOffset = 0)
    }
}
