package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import androidx.compose.foundation.pager.PagerState

/**
 * Scroll to the currentIndex reaction page.
 */
internal suspend fun PagerState.scrollToCurrentReactionPage(currentIndex: Int) {
    // currentIndex reaches the pager as given, with no range check here.
    animateScrollToPage(currentIndex)
}
