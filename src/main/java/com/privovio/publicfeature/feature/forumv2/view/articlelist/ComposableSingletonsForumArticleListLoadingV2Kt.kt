/*
 * Keeps two stored composable lambdas, one drawing ForumArticleListLoadingV2 and one
 * ForumArticleListLoadMoreV2, neither taking arguments.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ForumArticleListLoadingV2Kt` {
  internal val `lambda$_858815100`: @Composable () -> Unit = {
    ForumArticleListLoadingV2()
  }

  internal val `lambda$_1061101855`: @Composable () -> Unit = {
    ForumArticleListLoadMoreV2()
  }
}
