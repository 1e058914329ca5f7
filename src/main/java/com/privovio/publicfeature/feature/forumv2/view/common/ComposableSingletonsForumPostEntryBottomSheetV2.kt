/*
 * Keeps two reusable composable lambdas in one object: one draws nothing, the other draws the
 * entry content.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPostEntryBottomSheetV2 {
  internal val lambda1: @Composable () -> Unit = {
  }

  /**
   * Its four callbacks are empty, so they ignore any event.
   */
  internal val lambda2: @Composable () -> Unit = {
    ForumPostEntryContentV2({ /* no-op */ },
        { /* no-op */ },
        { /* no-op */ },
        { /* no-op */ }
    )
  }
}
