/*
 * Renders a forum question post as a card by passing a footer slot and a body slot to the shared
 * ForumArticleCardV2, along with the card's click callback and modifier. Taps on stock tags,
 * links, images, the video preview and the comment, bookmark and interested buttons each become a
 * ForumArticleUiActionV2 value sent up through onAction. A tap on the body text calls the same
 * onClick as the card itself. The code keeps no state of its own: it decides layout only, and
 * every change must come back through a new article. The body stacks title, tags, clipped text and
 * at most one media block, each only when present. The footer puts the reward coin and solved
 * label on the left and pushes the interaction buttons to the right.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.QuestionContentV2
import com.privovio.publicfeature.feature.forumv2.model.article.hasSolution
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleImagesV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleTitleV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleYoutubePreviewImageV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumBookmarkButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumCommentButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumInterestedButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.stocktags.ForumStockTagsV2
import com.privovio.publicfeature.feature.forumv2.view.common.text.ForumWhiteListLinkifyTextV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 問題文章卡片
 *
 * @param article 文章資料
 * @param onClick 卡片點擊事件
 */
@Composable
fun ForumQuestionArticleCardV2(
    article: ArticleV2.QuestionV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // No argument is named, so their order must match ForumArticleCardV2's parameter list:
    // article, onAction, onClick, modifier, a true flag, the footer lambda, then the body lambda.
    // The body receives onClick as onClickText, so tapping the text behaves like tapping the card.
    ForumArticleCardV2(
        article,
        onAction,
        onClick,
        modifier,
        true,
        { ForumQuestionArticleCardFooterV2(article, onAction) },
        { ForumQuestionArticleContentV2(article, onAction, onClickText = onClick) }
    )
}

/**
 * Builds the footer from questionContent fields and article-level counts. Each button only emits
 * an action; none of them changes the displayed counts or flags here.
 */
@Composable
private fun ForumQuestionArticleCardFooterV2(
    question: ArticleV2.QuestionV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The coin appears only for a positive reward, so 0 or a negative value hides it entirely.
        if (question.questionContent.rewardPoint > 0) {
            ForumQuestionRewardCoinV2(question.questionContent.rewardPoint)
        }
        if (question.questionContent.hasSolution()) {
            // The 8dp gap is added only when the coin is also shown, so a solved label with no
            // reward starts flush at the left edge.
            if (question.questionContent.rewardPoint > 0) {
                Spacer(modifier = Modifier.width(8.dp))
            }
            ForumBestAnswerSolvedLabelV2()
        }
        // A weighted spacer takes all leftover width, which keeps the three buttons at the right
        // end however wide the left-hand labels are.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The comment button sends ClickAnswer with just the article id; opening the answers
            // is left to whoever handles the action.
            ForumCommentButtonV2(
                commentCount = question.commentCount,
                onClick = { onAction(ForumArticleUiActionV2.ClickAnswer(question.articleId)) })
            // The action carries isBookmark as it was when the card was drawn, so the handler sees
            // the state before the toggle, not after.
            ForumBookmarkButtonV2(
                isBookmark = question.isBookmark,
                bookmarkCount = question.bookmarkCount,
                onClick = {
                    onAction(
                        ForumArticleUiActionV2.ClickBookmark(
                            articleId = question.articleId,
                            isBookmarked = question.isBookmark
                        )
                    )
                }
            )

            // The interested count and flag come from questionContent rather than from the
            // article-level fields that the comment and bookmark buttons use.
            ForumInterestedButtonV2(
                interestedCount = question.questionContent.interestedCount,
                isInterested = question.questionContent.isInterested,
                onClick = {
                    onAction(
                        ForumArticleUiActionV2.ClickInterested(articleId = question.articleId)
                    )
                }
            )
        }
    }
}

/**
 * 問題文章內容
 */
@Composable
private fun ForumQuestionArticleContentV2(
    article: ArticleV2.QuestionV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClickText: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each block is drawn only when it has data, and each is followed by its own spacer, so
    // missing parts leave no gaps.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (article.title.isNotBlank()) {
            ForumArticleTitleV2(article.title)
            // The gap under the title shrinks to 4dp when stock tags follow, and stays at 8dp when
            // the next block is the content text or media.
            Spacer(modifier = Modifier.height(if (article.stockTags.isNotEmpty()) 4.dp else 8.dp))
        }
        if (article.stockTags.isNotEmpty()) {
            // A tapped tag is forwarded unchanged inside ClickStockTag.
            ForumStockTagsV2(
                stockTags = article.stockTags,
                onClickStockTag = { tag ->
                    onAction(ForumArticleUiActionV2.ClickStockTag(tag))
                }
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        if (article.content.isNotBlank()) {
            // The text is clipped to CONTENT_MAX_LINES lines. Link taps become ClickLink actions,
            // while taps elsewhere on the text call onClickText.
            ForumWhiteListLinkifyTextV2(
                text = article.content,
                onClickLink = { url ->
                    onAction(ForumArticleUiActionV2.ClickLink(url))
                },
                fontSize = 18.textDp,
                maxLines = CONTENT_MAX_LINES,
                onClickText = onClickText
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Images take precedence: when contentImages has any entry, the YouTube preview is skipped
        // even if a video id is set.
        if (article.contentImages.isNotEmpty()) {
            ForumArticleImagesV2(
                imageUrls = article.contentImages,
                onClickImage = { index ->
                    onAction(
                        ForumArticleUiActionV2.ClickImage(
                            images = article.contentImages,
                            index = index
                        )
                    )
                }
            )
        } else {
            // The video preview shows only when there are no images and the id is not blank. The
            // URL and id are both passed through untouched.
            if (article.contentYoutubeId.isNotBlank()) {
                ForumArticleYoutubePreviewImageV2(
                    youtubeUrl = article.contentYoutubeUrl,
                    youtubeId = article.contentYoutubeId,
                    onClickYoutube = { link ->
                        onAction(ForumArticleUiActionV2.ClickPlayYoutube(link))
                    }
                )
            }
        }
    }
}

/**
 * 問題識別 badge，依是否已解決切換背景色
 */
@Composable
private fun ForumQuestionBadgeV2(
    hasSolution: Boolean,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    val backgroundColor: Color = if (hasSolution) {
        colorScheme.textAndIconTertiary
    } else {
        colorScheme.textAndIconTheme2
    }
    Box(
        modifier = modifier
            .size(24.dp)
            .clip(CircleShape)
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "Q",
            color = colorScheme.textAndIconPrimary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * 問題懸賞金額標籤
 *
 * 半透明底色 + 「懸賞」文字 + 加粗金額
 */
@Composable
private fun ForumQuestionRewardV2(
    rewardPoint: Int,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    val rewardColor = colorScheme.textAndIconTheme2

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(rewardColor.copy(alpha = 0.2f))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_forumv2_reward),
            color = rewardColor,
            fontSize = 12.textDp
        )
        Text(
            text = rewardPoint.toString(),
            color = rewardColor,
            fontSize = 12.textDp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * 問題懸賞金額（金幣圖標 + 金額）
 */
@Composable
private fun ForumQuestionRewardCoinV2(
    rewardPoint: Int,
    modifier: Modifier = Modifier
) {
    // Draws the coin icon followed by the reward number, spaced 4dp apart and vertically centred.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription leaves the icon out of accessibility reading, since the number
        // beside it already carries the information.
        Image(
            painter = painterResource(id = R.drawable.public_feature_feature_forumv2_coin_v2),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Text(
            text = rewardPoint.toString(),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 13.textDp
        )
    }
}

/**
 * 已解決標籤（有最佳解答時顯示）
 *
 * 淺色背景 + 主題色文字 + 圓角標籤
 */
@Composable
private fun ForumBestAnswerSolvedLabelV2(
    modifier: Modifier = Modifier
) {
    // Uses a single theme color twice: at 15% alpha as a pill-shaped background, and at full
    // strength for the label text.
    val colorScheme = LocalExtensionColorScheme.current
    Box(
        modifier = modifier
            .background(
                color = colorScheme.textAndIconTheme2.copy(alpha = 0.15f),
                shape = RoundedCornerShape(40.dp)
            )
            .padding(horizontal = 8.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_forumv2_has_best_answer),
            color = colorScheme.textAndIconTheme2,
            fontSize = 12.textDp,
            fontWeight = FontWeight(500)
        )
    }
}

/**
 * The line cap used by the content text in the card body.
 */
private const val CONTENT_MAX_LINES = 5

/**
 * Renders the sample question inside PublicFeatureTheme with no-op callbacks. With a reward of 10,
 * the footer shows the coin.
 */
@Preview
@Composable
private fun ForumQuestionArticleCardV2Preview() = PublicFeatureTheme(ThemeType.ChipK) {
    ForumQuestionArticleCardV2(
        article = getPreviewQuestionArticleV2(),
        onAction = {},
        onClick = {}
    )
}

/**
 * Copies the sample with only bestAnswerCommentId changed to 9. The rest matches the plain
 * preview, so the two differ only where that field matters.
 */
@Preview
@Composable
private fun ForumQuestionArticleCardV2WithSolutionPreview() = PublicFeatureTheme(ThemeType.ChipK) {
    ForumQuestionArticleCardV2(
        article = getPreviewQuestionArticleV2().copy(
            questionContent = getPreviewQuestionArticleV2().questionContent.copy(bestAnswerCommentId = 9L)
        ),
        onAction = {},
        onClick = {}
    )
}

/**
 * Sample data for the previews. Empty images and an empty YouTube id mean the body shows no media
 * block, and the single stock tag makes the title gap 4dp. createTime is read on each call, so
 * every call yields a fresh instance with the current time.
 */
private fun getPreviewQuestionArticleV2() = ArticleV2.QuestionV2(
    articleId = 1,
    author = AuthorV2(name = "投資新手"),
    createTime = System.currentTimeMillis(),
    title = "請問台積電現在可以買進嗎？",
    content = "最近看到很多新聞說台積電會繼續漲，但也有人說已經太高了，想請教各位前輩的看法...",
    contentImages = emptyList(),
    contentYoutubeId = "",
    contentYoutubeUrl = "",
    stockTags = listOf(
        StockTagV2("2330", "台積電")
    ),
    likeCount = 12,
    commentCount = 8,
    bookmarkCount = 35,
    isLiked = false,
    isBookmark = false,
    isFromUser = false,
    questionContent = QuestionContentV2(10, 100, -1L, false, true, 42, false, emptyList())
)
