/*
 * Holds three composable lambdas as singleton fields, each rendering ForumFullArticleContent with
 * fixed sample data. The first shows a regular article with two comments and a like counter kept
 * in local state. The second shows a vote article whose deadline is 23 hours ahead. The third
 * shows Article.Regular.EMPTY with no comments. They share the fixtures previewAuthor,
 * previewStockTags and previewComment, and every callback except the like handler does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.forum.model.animation.LikeAnimationProperty
import com.privovio.publicfeature.feature.forum.model.article.Article
import com.privovio.publicfeature.feature.forum.model.article.VoteContent
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState
import com.privovio.publicfeature.feature.forum.view.article.data.ForumArticleUiAction
import com.privovio.publicfeature.feature.forum.view.article.data.ForumFullArticleUiAction
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * Each field is a plain value, so its lambda is created once with the object and reused on every
 * call.
 */
@Suppress("FunctionName", "ktlint:standard:function-naming")
internal object ComposableSingletonsForumFullArticleContentKt {
  /**
   * Uses canReply = 2, and the first comment is expanded with one sub-comment while the second
   * stays plain, so nested and flat comments render side by side.
   */
  val lambda_1050009038: @Composable () -> Unit = {
      val article =
          Article.Regular(
              parentId = 0,
              author = previewAuthor,
              commentCount = 0,
              title = "今天究竟在漲捨麼？",
              content =
                  "昨天有說過今天量會出來，但今天今天量就來了。\n" +
                      "這樣漲起來的內容個人認為有點強中透弱，沒有一個主流能支撐呀沒有一個主流能支撐，幾乎幾乎幾乎幾乎幾乎",
              referencedLinks =
                  listOf(
                      "",
                      "",
                      "",
                  ),
              coverImageLinks = "youtube",
              images =
                  "youtube",
              stockTags = previewStockTags,
              articleId = 22222,
              canReply = 2,
              commentPageCount = 1,
              isFollower = false,
              isMaster = true,
              hasVoted = false)
      val comments =
          listOf(
              previewComment.copy(
                  comment = "1",
                  subCommentCount = 1,
                  subCommentsState = ForumSubCommentsState.Expand(listOf(previewComment), 0)),
              previewComment.copy(
                  comment = "2"),
          )
      val targetCommentIdToLike = remember { mutableStateMapOf<String, LikeAnimationProperty>() }
      ForumFullArticleContent(
          article = article,
          comments = comments,
          targetCommentIdToLike = targetCommentIdToLike,
          isCodeNameEnabled = false,
          forumReplyState = ForumReplyState.Pending,
          targetCommentThreadIdToInput = emptyMap(),
          onActionClick =
              remember(article) {
                 { forumFullArticleUiAction: ForumFullArticleUiAction ->
                     when (forumFullArticleUiAction) {
                         is ForumFullArticleUiAction.ArticleAction -> {
                             // Only ClickLike inside ArticleAction changes state; every other
                             // action falls into the empty else branches.
                             when (val action = forumFullArticleUiAction.action) {
                                 is ForumArticleUiAction.ClickLike -> {
                                     // The key is article.toString(), so every like click on this
                                     // article reads and writes the same single entry. On the
                                     // first click there is no entry, so current is 0 and the new
                                     // entry is built with 1.
                                     val current = (targetCommentIdToLike[article.toString()]?.likeCount ?: 0)
                                     // The stored entry carries the click count, the tap position
                                     // taken from the action, and an empty third argument.
                                     targetCommentIdToLike[article.toString()] = LikeAnimationProperty(
                                         current + 1,
                                         action.positionInRoot,
                                         "",
                                     )
                                 }
                                 else -> {
                                 }
                             }
                         }
                         else -> {
                         }
                     }
                 }
              },
          onUpdateThreadInput = remember { { _: String -> } })
  }

  /**
   * Uses canReply = 1 and a vote with two options whose participation counts and percentages are
   * fixed literals, so they are not computed from totalParticipation.
   */
  val lambda_505795204: @Composable () -> Unit = {
      ForumFullArticleContent(
          article =
              Article.Vote(
                  parentId = 0,
                  author = previewAuthor,
                  commentCount = 0,
                  title = "今天究竟在漲捨麼？",
                  content =
                      "昨天有說過今天量會出來，但今天今天量就來了。\n" +
                          "這樣漲起來的內容個人認為有點強中透弱，沒有一個主流能支撐呀沒有一個主流能支撐，幾乎幾乎幾乎幾乎幾乎",
                  referencedLinks =
                      listOf(
                          "",
                          "",
                          "",
                      ),
                  coverImageLinks = "youtube",
                  images =
                      "youtube",
                  stockTags = previewStockTags,
                  articleId = 22222,
                  canReply = 1,
                  commentPageCount = 1,
                  isFollower = false,
                  isMaster = true,
                  hasVoted = false,
                  vote =
                      VoteContent(title = "想看我分析哪檔股票呢？",
                          options =
                              listOf(
                                  VoteContent.Option(
                                      id = 1,
                                      title = "台積電 2330",
                                      isSelectedByUser = false,
                                      willSelectByUser = false,
                                      numberOfParticipation = 4,
                                      percentage = 25),
                                  VoteContent.Option(
                                      id = 2,
                                      title = "鴻海 2317",
                                      isSelectedByUser = false,
                                      willSelectByUser = false,
                                      numberOfParticipation = 3,
                                      percentage = 17),
                              ),
                          totalParticipation = 120,
                          deadline =
                              taiwanTime
                                  .apply {
                                      // apply changes the Calendar that taiwanTime returns and
                                      // passes that same instance, moved 23 hours ahead, as the
                                      // deadline.
                                      add(
                                          Calendar.HOUR_OF_DAY,
                                          23)
                                  })),
          comments =
              listOf(
                  previewComment,
              ),
          targetCommentIdToLike = emptyMap(),
          isCodeNameEnabled = false,
          forumReplyState = ForumReplyState.Pending,
          targetCommentThreadIdToInput = emptyMap(),
          onActionClick = remember { { _: ForumFullArticleUiAction -> } },
          onUpdateThreadInput = remember { { _: String -> } })
  }

  /**
   * Shows the empty case: the EMPTY article, no comments and no like entries, with remembered
   * no-op callbacks.
   */
  val lambda_1457949663: @Composable () -> Unit = {
      ForumFullArticleContent(
          article = Article.Regular.EMPTY,
          comments = emptyList(),
          targetCommentIdToLike = emptyMap(),
          isCodeNameEnabled = false,
          forumReplyState = ForumReplyState.Pending,
          targetCommentThreadIdToInput = emptyMap(),
          onActionClick = remember { { _: ForumFullArticleUiAction -> } },
          onUpdateThreadInput = remember { { _: String -> } })
  }
}
