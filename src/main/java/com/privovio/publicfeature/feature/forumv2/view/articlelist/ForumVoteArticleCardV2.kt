/*
 * Renders a forum vote post as a card: the public composable hands the shared card shell the
 * article and both callbacks, and fills its content slot with a column holding an optional title,
 * optional linkified body text and the vote block. Link taps and vote-option taps both reach the
 * same onAction callback as article-level actions, so the caller handles one action type. Taps on
 * the body text call the card's onClick. A preview builds a sample vote article with three
 * options.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.article.VoteContentV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleTitleV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.text.ForumWhiteListLinkifyTextV2
import com.privovio.publicfeature.feature.forumv2.view.vote.ForumVoteContentV2
import com.privovio.publicfeature.feature.forumv2.view.vote.data.ForumVoteUiActionV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * 投票貼文卡片
 *
 * - 顯示投票內容
 * - 可點擊選項直接投票
 * - 使用白名單 LinkifyText
 *
 * @param article 投票文章資料
 * @param onAction 處理所有 UI 互動
 */
@Composable
fun ForumVoteArticleCardV2(
    article: ArticleV2.VoteV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The shell receives the same onAction and onClick as this card, and the trailing lambda is
    // the content it shows.
    ForumArticleCardV2(
        modifier = modifier,
        article = article,
        onAction = onAction,
        onClick = onClick,
    ) {
        // onClick is passed as onClickText, so tapping the body text calls the same callback as
        // the card itself.
        ForumVoteArticleContentV2(
            article = article,
            onAction = onAction,
            onClickText = onClick,
        )
    }
}

@Composable
private fun ForumVoteArticleContentV2(
    article: ArticleV2.VoteV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClickText: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Titles that are empty or only whitespace are skipped together with their 8 dp spacer, so
        // no gap is left above the body.
        if (article.title.isNotBlank()) {
            ForumArticleTitleV2(title = article.title)
            Spacer(modifier = Modifier.height(8.dp))
        }

        if (article.content.isNotBlank()) {
            // The link handler is remembered with onAction as its key, so a new lambda is built
            // only when onAction changes; the body is capped at CONTENT_MAX_LINES, which is 5
            // lines.
            ForumWhiteListLinkifyTextV2(
                text = article.content,
                onClickLink = remember(onAction) {
                    { url: String ->
                        onAction(ForumArticleUiActionV2.ClickLink(url))
                    }
                },
                fontSize = 18.textDp,
                maxLines = CONTENT_MAX_LINES,
                onClickText = onClickText,
            )
            // The spacer sits inside the content check, so blank content adds no space before the
            // vote block.
            Spacer(modifier = Modifier.height(8.dp))
        }

        // 投票內容
        val onVoteAction = remember(article, onAction) {
            { voteUiAction: ForumVoteUiActionV2 ->
                when (voteUiAction) {
                    is ForumVoteUiActionV2.ClickOption ->
                        onAction(
                            ForumArticleUiActionV2.ClickVoteOption(
                                articleId = article.articleId,
                                option = voteUiAction.option
                            )
                        )
                }
            }
        }
        // The vote block is always shown, even when title and content are both blank. onVoteAction
        // is remembered on article and onAction, and turns each ClickOption into ClickVoteOption
        // with article.articleId, so the handler knows which article's option was tapped.
        ForumVoteContentV2(
            content = article.voteContent,
            onAction = onVoteAction,
        )
    }
}

@Preview
@Composable
private fun ForumVoteArticleCardV2Preview() {
    PublicFeatureTheme {
        // Both callbacks are no-ops, so taps in the preview do nothing.
        ForumVoteArticleCardV2(
            article = getPreviewVoteArticleV2(),
            onAction = {},
            onClick = {},
        )
    }
}

/**
 * 文章內容最大行數限制
 */
private const val CONTENT_MAX_LINES = 5

/**
 * The sample data fits together: 45 + 38 + 45 votes equals totalVotes of 128, and the percentages
 * 35 + 30 + 35 add up to 100.
 */
private fun getPreviewVoteArticleV2() = ArticleV2.VoteV2(
    articleId = 1L,
    author = AuthorV2(
        name = "投資達人",
        level = 20,
        isKol = true,
    ),
    createTime = System.currentTimeMillis(),
    title = "今天大盤會怎麼走？",
    content = "來看看大家的預測準不準~",
    contentImages = emptyList(),
    contentYoutubeUrl = "",
    contentYoutubeId = "",
    stockTags = listOf(StockTagV2(id = "TAIEX", name = "加權指數")),
    commentCount = 156,
    bookmarkCount = 89,
    likeCount = 34,
    isLiked = true,
    isBookmark = false,
    isFromUser = false,
    voteContent = VoteContentV2(
        title = "你認為今天大盤會？",
        options = listOf(
            VoteContentV2.Option(
                id = 1,
                text = "大漲 100 點以上",
                isSelected = false,
                isHighestVotes = false,
                votes = 45,
                votesPercentage = 35,
            ),
            VoteContentV2.Option(
                id = 2,
                text = "小漲 50 點以內",
                isSelected = true,
                isHighestVotes = false,
                votes = 38,
                votesPercentage = 30,
            ),
            VoteContentV2.Option(
                id = 3,
                text = "持平或小跌",
                isSelected = false,
                isHighestVotes = true,
                votes = 45,
                votesPercentage = 35,
            ),
        ),
        totalVotes = 128,
        closeTime = getTaiwanTime().apply {
            // apply changes the Calendar returned by getTaiwanTime and returns that same instance,
            // so closeTime is set 23 hours after that time.
            add(Calendar.HOUR_OF_DAY, 23)
        }
    ),
)
