package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls back to the first item, the chart header.
 */
suspend fun LazyListState.scrollToListStart() = animateScrollToItem(0)
