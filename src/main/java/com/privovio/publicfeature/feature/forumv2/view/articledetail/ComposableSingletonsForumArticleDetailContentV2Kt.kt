/*
 * Holds one stored composable lambda that draws ForumArticleDetailContentV2 from the EMPTY regular
 * article with only its title and content set. The list scroll state is remembered inside the
 * lambda, so it lasts across recompositions at one call site but is new at each separate use.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.reply.ForumReplyStateV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.CommentSortOrder

/**
 * 文章詳細內容的 composable lambda 單例，使用範例資料。
 */
internal object `ComposableSingletons$ForumArticleDetailContentV2Kt` {
  /**
   * Comments is empty and both hasCommentMore and isLoadingComments are false, so this draws the
   * case with no comments and nothing left to load. The reply state is Pending and
   * ignoreCommentReplyToUserId is null.
   */
  internal val `lambda$-1482162653`: @Composable () -> Unit = {
    ForumArticleDetailContentV2(
      article = ArticleV2.RegularV2.EMPTY.copy(title = "今天台積電怎麼看？", content = "看起來今天盤勢不錯"),
      comments = listOf(),
      commentReactionCounts = emptyMap(),
      hasCommentMore = false,
      isLaodu = false,
      isWarning = false,
      isLoadingComments = false,
      sortOrder = CommentSortOrder.OLD_TO_NEW,
      replyState = ForumReplyStateV2.Pending,
      canViewReward = false,
      ignoreCommentReplyToUserId = null,
      listState = rememberLazyListState(),
      action = {   }
    )
  }
}
