/*
 * Holds three fixed composable lambdas, each rendering ForumSortSelectorV2 with a no-op click
 * handler: all options with Recommend selected, all options with Latest selected, and the set
 * without Recommend with Latest selected.
 */
package com.privovio.publicfeature.feature.forumv2.view.sort

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortOptionV2

object `ComposableSingletons$ForumSortSelectorV2Kt` {
  /**
   * As vals of an object, each lambda is created once and reused on every access.
   */
  internal val `lambda$2008219574`: @Composable () -> Unit = @Composable {
    ForumSortSelectorV2(
      sortOptions = ForumSortOptionV2.all,
      selected = ForumSortOptionV2.Recommend,
      onClick = {},
    )
  }

  internal val `lambda$-2096408616`: @Composable () -> Unit = @Composable {
    ForumSortSelectorV2(
      sortOptions = ForumSortOptionV2.all,
      selected = ForumSortOptionV2.Latest,
      onClick = {},
    )
  }

  internal val `lambda$2082066090`: @Composable () -> Unit = @Composable {
    ForumSortSelectorV2(
      sortOptions = ForumSortOptionV2.withoutRecommend,
      selected = ForumSortOptionV2.Latest,
      onClick = {},
    )
  }
}
