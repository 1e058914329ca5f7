/*
 * Stores composable lambdas that call ForumArticleListV2 with fixed arguments: previewArticlesV2
 * or an empty list, four booleans and four empty callbacks.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ForumArticleListV2Kt` {
  // Load-more footer item of the list
  internal val `lambda$_1420570646`: @Composable LazyItemScope.() -> Unit = {
    ForumArticleListLoadMoreV2()
  }

  internal val `lambda$1547929406`: @Composable () -> Unit = {
    ForumArticleListV2(previewArticlesV2, false, false, false, true, { }, { }, { }, { })
  }

  /**
   * Differs from the empty-list variant below in two flags: the first is true here and the last is
   * true.
   */
  internal val `lambda$1618721470`: @Composable () -> Unit = {
    ForumArticleListV2(emptyList(), true, false, false, true, { }, { }, { }, { })
  }

  /**
   * The only variant whose last flag is false.
   */
  internal val `lambda$2078213775`: @Composable () -> Unit = {
    ForumArticleListV2(emptyList(), false, false, false, false, { }, { }, { }, { })
  }
}
