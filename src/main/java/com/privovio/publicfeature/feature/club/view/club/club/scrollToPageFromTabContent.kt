/*
 * Suspends until the pager snaps to the given page without animation.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPageFromTabContent(state: PagerState, index: Int) {
    state.scrollToPage(index)
}
