/*
 * Renders the full article block of the detail screen from one ArticleV2: an author row, optional
 * sections for title, reward, stock tags, text, images, YouTube and vote, then an interaction bar
 * and a divider. Nothing is remembered here, so what appears depends only on the article passed
 * in. Every tap is wrapped in a ForumArticleUiActionV2 and sent through the single onAction
 * callback. Question articles get a badge, a reward label, and interested and answer buttons in
 * place of reactions. Vote articles add a vote block whose option taps are turned into
 * article-level actions.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleAuthorAndCreateTimeV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleFollowAndDropDownMenuV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleImagesV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleTitleV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleYoutubePreviewImageV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumAnswerButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumBookmarkButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumInterestedButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumLikeWithReactionButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.reaction.ForumReactionIconsWithCountV2
import com.privovio.publicfeature.feature.forumv2.view.common.reaction.ForumReactionSelectorContainerV2
import com.privovio.publicfeature.feature.forumv2.view.common.stocktags.ForumStockTagsV2
import com.privovio.publicfeature.feature.forumv2.view.common.text.ForumWhiteListLinkifyTextV2
import com.privovio.publicfeature.feature.forumv2.view.vote.ForumVoteContentV2
import com.privovio.publicfeature.feature.forumv2.view.vote.data.ForumVoteUiActionV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Each optional section emits its leading spacer inside the same branch as its content, so an
 * absent section leaves no gap. For example, an article with an empty title and no stock tags
 * shows the author row, then 12dp, then the content text.
 */
@Composable
fun ForumArticleDetailArticleV2(
    article: ArticleV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    // The colour scheme is read once and used only for the closing divider.
    val scheme = LocalExtensionColorScheme.current

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // Author and follow
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight of 1f lets the author block take all width not used by the follow
            // control, so the follow and menu control keeps its natural size at the row's end. The
            // question badge is requested only when the article is a QuestionV2.
            ForumArticleAuthorAndCreateTimeV2(
                author = article.author,
                createTimeInMillis = article.createTime,
                modifier = Modifier.weight(1f),
                onAction = onAction,
                showQuestionBadge = article is ArticleV2.QuestionV2
            )
            ForumArticleFollowAndDropDownMenuV2(
                article = article,
                onAction = onAction,
            )
        }
        // Title
        if (article.title.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            ForumArticleTitleV2(title = article.title)
        }
        // Question value label (rewardPoint > 0)
        if (article is ArticleV2.QuestionV2 && article.questionContent.rewardPoint > 0) {
            // The reward label appears only for questions whose rewardPoint is above zero. A
            // reward of 0, or any negative value, hides both the label and its 8dp spacer.
            Spacer(modifier = Modifier.height(8.dp))
            ForumQuestionValueLabelV2(rewardPoint = article.questionContent.rewardPoint)
        }
        // Stock tags
        if (article.stockTags.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            ForumStockTagsV2(
                stockTags = article.stockTags,
                onClickStockTag = { tag ->
                    onAction(ForumArticleUiActionV2.ClickStockTag(tag))
                }
            )
        }
        // Content
        if (article.content.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            // Links found in the content are reported as ClickLink with the tapped url. The body
            // text uses 18 textDp, larger than the 14 used by the reward label.
            ForumWhiteListLinkifyTextV2(
                text = article.content,
                onClickLink = { url ->
                    onAction(ForumArticleUiActionV2.ClickLink(url))
                },
                fontSize = 18.textDp
            )
        }
        // Content images
        if (article.contentImages.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            // The image callback yields only an index, so the action carries the whole
            // contentImages list along with that index. A tap on the third image, for instance,
            // sends the full list and 2 if the index is zero-based.
            ForumArticleImagesV2(
                imageUrls = article.contentImages,
                onClickImage = { index ->
                    onAction(ForumArticleUiActionV2.ClickImage(article.contentImages, index))
                }
            )
        }
        // Youtube preview
        if (article.contentYoutubeUrl.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            // The preview is shown only when contentYoutubeUrl is non-empty, and the id is passed
            // alongside it unchanged. The value that the preview hands to its click lambda is
            // forwarded as is in ClickPlayYoutube.
            ForumArticleYoutubePreviewImageV2(
                youtubeUrl = article.contentYoutubeUrl,
                youtubeId = article.contentYoutubeId,
                onClickYoutube = {
                    onAction(ForumArticleUiActionV2.ClickPlayYoutube(it))
                }
            )
        }
        // Vote content (if VoteV2)
        (article as? ArticleV2.VoteV2)?.voteContent?.let { voteContent ->
            Spacer(modifier = Modifier.height(12.dp))
            // The safe cast yields null for other article types, and a VoteV2 with no voteContent
            // also skips this block. Vote actions carry no article id, so each option tap is
            // re-wrapped with the article's id.
            ForumVoteContentV2(
                content = voteContent,
                onAction = {
                    when (it) {
                        is ForumVoteUiActionV2.ClickOption -> {
                            // ClickOption is the only vote action matched here; any other action
                            // falls through the when without reaching onAction.
                            onAction(ForumArticleUiActionV2.ClickVoteOption(article.articleId, it.option))
                        }
                    }
                }
            )
        }
        // Interaction bar(s)
        Spacer(modifier = Modifier.height(12.dp))
        // The interaction bar is always drawn, whatever the article type or content, followed by
        // 8dp and a divider in the scheme's primary border colour.
        ForumArticleDetailInteractionBarV2(
            article = article,
            onAction = onAction,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Divider(color = scheme.borderPrimary)
    }
}

/**
 * Builds the reward line: a 16dp coin image with no content description, 4dp of space, then the
 * formatted value string. The formatted string receives rewardPoint as its single format argument.
 */
@Composable
private fun ForumQuestionValueLabelV2(
    rewardPoint: Int,
    modifier: Modifier = Modifier
) {
    val scheme = LocalExtensionColorScheme.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.public_feature_feature_forumv2_coin_v2),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(
                R.string.public_feature_feature_forumv2_value_label,
                rewardPoint
            ),
            color = scheme.textAndIconTheme2,
            fontSize = 14.textDp
        )
    }
}

/**
 * The left group depends on the article type, and a weighted spacer pushes bookmark and like to
 * the row's end. spacedBy(16dp) also applies around that spacer, so at least 16dp separates the
 * groups. The bookmark action sends the current isBookmark, the state before the tap.
 */
@Composable
private fun ForumArticleDetailInteractionBarV2(
    article: ArticleV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Reactions/Interested/Answer
        when (article) {
            is ArticleV2.QuestionV2 -> {
                // Questions show interested and answer buttons. The answer count comes from
                // commentCount, and both actions carry only the article id.
                ForumInterestedButtonV2(
                    interestedCount = article.questionContent.interestedCount,
                    isInterested = article.questionContent.isInterested,
                    onClick = {
                        onAction(ForumArticleUiActionV2.ClickInterested(article.articleId))
                    }
                )
                ForumAnswerButtonV2(
                    answerCount = article.commentCount,
                    onClick = {
                        onAction(ForumArticleUiActionV2.ClickAnswer(article.articleId))
                    }
                )
            }
            else -> {
                // Non-question articles show reaction icons with a total. A tap sends the article
                // id together with its current reactions list.
                ForumReactionIconsWithCountV2(
                    reactions = article.reactions,
                    reactionCount = article.reactionCount,
                    onClick = {
                        onAction(
                            ForumArticleUiActionV2.ClickReactionDetail(
                                articleId = article.articleId,
                                reactions = article.reactions,
                            )
                        )
                    }
                )
            }
        }
        // Spacer
        Spacer(modifier = Modifier.weight(1f))
        // Bookmark
        ForumBookmarkButtonV2(
            isBookmark = article.isBookmark,
            bookmarkCount = article.bookmarkCount,
            onClick = {
                onAction(ForumArticleUiActionV2.ClickBookmark(article.articleId, article.isBookmark))
            }
        )
        // Like button (not for questions)
        if (article !is ArticleV2.QuestionV2) {
            // The like control is left out for questions. Choosing a reaction sends SelectReaction
            // with the whole article. A plain tap sends ClickReaction with positionInRoot fixed at
            // Offset.Zero rather than a measured position. The container supplies gestureModifier,
            // which must be applied to the like button for its gestures to be detected there.
            ForumReactionSelectorContainerV2(
                onReactionSelected = {
                    onAction(
                        ForumArticleUiActionV2.SelectReaction(
                            article,
                            it
                        )
                    )
                },
                onClick = {
                    onAction(
                        ForumArticleUiActionV2.ClickReaction(
                            article = article,
                            positionInRoot = Offset.Zero
                        )
                    )
                },
                content = { gestureModifier ->
                    ForumLikeWithReactionButtonV2(
                        myReaction = article.myReaction,
                        modifier = gestureModifier
                    )
                }
            )
        }
    }
}

/**
 * Two previews are declared for the same composable: one in the default mode and one with
 * UI_MODE_NIGHT_YES, both with a background.
 */
@Preview(name = "Article detail with reward", showBackground = true)
@Preview(
    name = "Article detail with reward dark",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun ForumArticleDetailArticleV2Preview() {
    // The preview wraps its content in PublicFeatureTheme with the ChipK theme type, so
    // theme-provided values such as LocalExtensionColorScheme come from that theme.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
    }
}
