package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import androidx.compose.foundation.pager.PagerState

/**
 * Scroll to the first reaction page.
 */
internal suspend fun PagerState.scrollToFirstReactionPage() {
    // Page zero is the first page; suspends while the pager animates.
    animateScrollToPage(0)
}
