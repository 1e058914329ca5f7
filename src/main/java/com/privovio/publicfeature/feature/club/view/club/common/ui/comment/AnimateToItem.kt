/*
 * Animates the lazy list so the item at the scroll info's index sits at the list's start, with no
 * extra offset.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.lazy.LazyListState
import com.privovio.publicfeature.feature.club.view.club.common.data.ScrollToInfo

suspend fun LazyListState.animateToItem(scrollInfo: ScrollToInfo) {
  animateScrollToItem(scrollInfo.index)
}
