/*
 * Suspends while animating the given lazy list back to its first item.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.foundation.lazy.LazyListState

/**
 * 滾動到頂部
 *
 * 滾動到列表第一項（index = 0）
 */
suspend fun scrollToTop(listState: LazyListState) {
    listState.animateScrollToItem(0)
}
