/*
 * Wraps the pager's animated return to the first page as a suspend lambda that a caller can launch
 * in a coroutine scope.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal fun forumReactionDetailScrollToFirst(pagerState: PagerState): suspend CoroutineScope.() -> Unit = {
    pagerState.animateScrollToPage(0)//切換分頁
}
