/*
 * Holds one stored composable lambda that draws ForumArticleDetailArticleV2 from a fixed regular
 * article and an action that does nothing. The lambda is built once, when the object is first
 * used, and the same instance is used again on each call.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import java.util.Calendar

/**
 * 論壇文章詳細頁文章區塊的 composable lambda 單例，使用範例資料。
 */
internal object `ComposableSingletons$ForumArticleDetailArticleV2Kt` {
  /**
   * The publish time is read from Calendar.getInstance() each time the lambda runs, so the shown
   * time is the current moment, not a fixed one. The two unnamed empty strings fill, by position,
   * the two constructor parameters that follow attachments. The isLiked value of true matches
   * topMyReaction LIKE.
   */
  internal val `lambda$1317624873`: @Composable () -> Unit = {
    ForumArticleDetailArticleV2(
      model = ArticleV2.RegularV2(
        id = 1L,
        author = AuthorV2(
          nickName = "投資達人",
          level = 16,
          isFollower = true
        ),
        publishTime = Calendar.getInstance().timeInMillis,
        title = "今天台積電怎麼看？",
        content = "看起來今天盤勢不錯，大家怎麼看呢？",
        attachments = listOf(),
        "",
        "",
        stockTags = listOf(
          StockTagV2(
            id = "2330",
            name = "台積電"
          ),
          StockTagV2(
            id = "2317",
            name = "鴻海"
          )
        ),
        replyCount = 42,
        rewardPoint = 10,
        totalReactionCount = 5,
        isLiked = true,
        isDisliked = false,
        isAuthor = false,
        topMyReaction = ForumReactionTypeV2.LIKE,
        reactionCounts = mapOf(
          ForumReactionTypeV2.LIKE to 30,
          ForumReactionTypeV2.RICH to 12
        ),
        commentCount = 42
      ),
      action = {   }
    )
  }
}
