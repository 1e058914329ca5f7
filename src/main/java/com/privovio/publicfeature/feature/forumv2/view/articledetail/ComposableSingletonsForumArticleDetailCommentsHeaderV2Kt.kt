/*
 * Holds two stored composable lambdas that draw ForumArticleDetailCommentsHeaderV2 from fixed
 * values, each with an action that does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.CommentSortOrder

/**
 * 留言區標題的 composable lambda 單例：無留言與有留言兩種範例。
 */
internal object `ComposableSingletons$ForumArticleDetailCommentsHeaderV2Kt` {
  /**
   * A zero total is paired with NEW_TO_OLD ordering.
   */
  internal val `lambda$1550170039`: @Composable () -> Unit = {
    ForumArticleDetailCommentsHeaderV2(
      commentTotal = 0,
      sortOrder = CommentSortOrder.NEW_TO_OLD,
      action = {   }
    )
  }

  /**
   * A total of 42 is paired with OLD_TO_NEW, so the two lambdas differ in both inputs.
   */
  internal val `lambda$-504672853`: @Composable () -> Unit = {
    ForumArticleDetailCommentsHeaderV2(
      commentTotal = 42,
      sortOrder = CommentSortOrder.OLD_TO_NEW,
      action = {   }
    )
  }
}
