/*
 * Renders ForumFullArticleContent as a Compose preview for a regular article with two top-level
 * comments, the first of them expanded to show one sub-comment. Like animations live in a
 * remembered observable map that the screen reads. The action callback writes to that map only
 * when the article's like button is clicked, so the count in the preview rises on each click.
 * Every other action and the reply callback are ignored.
 */
package com.privovio.publicfeature.feature.forum.view.article

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forum.model.animation.LikeAnimationProperty
import com.privovio.publicfeature.feature.forum.model.article.Article
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState
import com.privovio.publicfeature.feature.forum.view.article.data.ForumArticleUiAction
import com.privovio.publicfeature.feature.forum.view.article.data.ForumFullArticleUiAction
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

@SuppressLint("FlowOperatorInvokedInComposition")
@Composable
@Preview
fun ForumFullArticleContentPreview1() {
    val articleId = 0L
    // commentCount is set to 2 to match the two entries built in comments below.
    val article = Article.Regular(
        articleId = articleId,
        articleUser = previewAuthor,
        anonymousId = 0L,
        title = "今天究竟在漲捨麼？",
        content = "昨天有說過今天量會出來，但今天今天量就來了。\n" +
                        "這樣漲起來的內容個人認為有點強中透弱，沒有一個主流能支撐呀沒有一個主流能支撐，幾乎幾乎幾乎幾乎幾乎",
        imageList = listOf("", "", ""),
        youtubeId = "youtube",
        youtubeUrl = "youtube",
        stockTags = previewStockTags,
        articleTotalLike = 22222,
        commentCount = 2,
        displayUserId = 1,
        isUserMute = false,
        canDeleted = true,
        isPaid = false,
    )
    // The first copy sets subCommentCount to 1 and an Expand state holding one sub-comment at page
    // 0, so the expanded sub-comment layout is drawn. The second copy only changes the text.
    val comments = listOf(
        previewComment.copy(
            content = "1",
            subCommentCount = 1,
            subCommentsState = ForumSubCommentsState.Expand(listOf(previewComment), page = 0)
        ),
        previewComment.copy(
            content = "2"
        ),
    )
    // remember keeps the same map across recompositions, and mutableStateMapOf makes its writes
    // observable, so the screen redraws when an entry changes. A plain map created on each
    // recomposition would reset the count.
    val reactionMap = remember {
        mutableStateMapOf<String, LikeAnimationProperty>()
    }
    ForumFullArticleContent(
        article = article,
        comments = comments,
        reactionAnimationMap = reactionMap,
        isMyArticle = false,
        commentReplyInputCardState = ForumReplyState.Pending,
        commentReplyInputCardExpandState = mapOf(),
        onForumFullArticleUiAction = {
            when (it) {
                is ForumFullArticleUiAction.ArticleAction -> {
                    // Only ClickLike inside an ArticleAction is handled.
                    when (val action = it.action) {
                        is ForumArticleUiAction.ClickLike -> {
                            // The entry is keyed by the article's toString(). The new count is the
                            // stored count, or 0 when there is none, plus one: the first click
                            // stores 1 and the second stores 2. The click's positionInRoot is
                            // passed on as parentList.
                            reactionMap[article.toString()] = LikeAnimationProperty(
                                likeCount = (reactionMap[article.toString()]?.likeCount ?: 0) + 1,
                                parentList = action.positionInRoot,
                                ""
                            )
                        }

                        else -> {
                            //ignore
                        }
                    }

                }

                else -> {
                    //ignore
                }
            }
        },
        onCommentReplying = {

        },
    )
}
