/*
 * Animates the lazy list to the scroll info's index, then scrolls centerOffset more pixels past
 * that item's start.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.lazy.LazyListState
import com.privovio.publicfeature.feature.club.view.club.common.data.ScrollToInfo

suspend fun LazyListState.animateToItemWithOffset(
  scrollInfo: ScrollToInfo,
  centerOffset: Int,
) {
  animateScrollToItem(scrollInfo.index, centerOffset)
}
