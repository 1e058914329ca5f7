/*
 * Previews ForumFullArticleContent for a vote article that has two options, a poll that closes 23
 * hours after taiwanTime, and one comment. The reaction map is empty and the callbacks do nothing,
 * so clicks change nothing in the preview. The title, text, tags and author match the
 * regular-article preview, which leaves the vote block as the part that differs.
 */
package com.privovio.publicfeature.feature.forum.view.article

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forum.model.article.Article
import com.privovio.publicfeature.feature.forum.model.article.VoteContent
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

@SuppressLint("FlowOperatorInvokedInComposition")
@Composable
@Preview
fun ForumFullArticleContentPreview3() {
    val articleId = 0L
    // voterCount and votePercent are both given directly; nothing here works out the percentage
    // from the counts or from totalVoters.
    val options = listOf(
        VoteContent.Option(
            id = 1,
            content = "台積電 2330",
            isVoter = false,
            isCurrentAuthorVoted = false,
            voterCount = 4,
            votePercent = 25
        ),
        VoteContent.Option(
            id = 2,
            content = "鴻海 2317",
            isVoter = false,
            isCurrentAuthorVoted = false,
            voterCount = 3,
            votePercent = 17
        ),
    )
    // apply calls add on the Calendar that taiwanTime returns and yields that same object.
    // HOUR_OF_DAY rolls over into the next day, so 10:00 becomes 09:00 the following day.
    val endTime = taiwanTime.apply {
        add(Calendar.HOUR_OF_DAY, 23)
    }

    // totalVoters is passed as a fixed 120 and is not the sum of the options' voterCount values.
    val votes = VoteContent(
        title = "想看我分析哪檔股票呢？",
        options = options,
        totalVoters = 120,
        endTime = endTime
    )
    val article = Article.Vote(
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
        commentCount = 1,
        displayUserId = 1,
        isUserMute = false,
        canDeleted = true,
        isPaid = false,
        votes = votes
    )
    // The single comment matches commentCount = 1 on the article.
    val comments = listOf(
        previewComment,
    )
    ForumFullArticleContent(
        article = article,
        comments = comments,
        reactionAnimationMap = emptyMap(),
        isMyArticle = false,
        commentReplyInputCardState = ForumReplyState.Pending,
        commentReplyInputCardExpandState = mapOf(),
        onForumFullArticleUiAction = {

        },
        onCommentReplying = {

        },
    )
}
