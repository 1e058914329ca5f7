/*
 * Suspends while the lazy list animates scrolling to its first item.
 */
package com.privovio.publicfeature.order.feature.delegate

import androidx.compose.foundation.lazy.LazyListState

internal
suspend fun scrollToTop(listState: LazyListState) = listState.animateScrollToItem(0)
