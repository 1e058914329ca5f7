/*
 * Draws one search-result card for a forum question article using Jetpack Compose. The top row
 * gives most of its width to the author block (avatar with a question badge, name, time, level)
 * and the rest to the follow/menu control and an optional reward tag. Below it, the title, stock
 * tags, text, up to three images and a YouTube preview each appear only when their data is
 * present. Tapping anywhere on the card calls the single click callback. A preview composable
 * feeds in sample data for light and dark themes.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumArticleContent
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumArticleImages
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumArticleTitle
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumAuthorLevel
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumAuthorNameWithKol
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumFollowAndDropDownMenu
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumImage
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumStockTags
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumTimeText
import com.privovio.publicfeature.feature.search.view.component.forum.common.SearchForumYoutubePreviewImage
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumAuthor
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumQuestionContent
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumStockTag
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE0E0E0
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Public entry point. The caller supplies the question article and click handler, and any passed
 * modifier is applied before the card's own styling.
 */
@Composable
fun SearchForumQuestionArticleItem(
    article: SearchForumArticle.Question,
    onArticleClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The order of these modifiers matters. The background and click area are applied before the
    // padding, so the dark fill and the touch target cover the full card, including its 16dp
    // inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorFF1E1E1E)
            .clickable(onClick = onArticleClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The weights 221 and 126 split the row's width proportionally. For example, on a
            // 347dp row the author block gets 221dp and the right column gets 126dp, about 64% and
            // 36% of any width.
            SearchForumQuestionAuthorRow(
                author = article.author,
                createTime = article.createTime,
                modifier = Modifier
                    .weight(221f)
                    .padding(end = 8.dp)
            )
            // The right column stacks the follow/menu control above the reward tag, right-aligned.
            Column(
                modifier = Modifier.weight(126f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                SearchForumFollowAndDropDownMenu(
                    isFromUser = article.isFromUser,
                    isFollowing = article.author.isFollowing
                )
                // The reward tag is shown only for a positive reward. A value of 0 hides it, while
                // 10000 (as in the preview) displays it.
                if (article.questionContent.rewardPoint > 0) {
                    QuestionRewardPointTag(
                        rewardPoint = article.questionContent.rewardPoint
                    )
                }
            }
        }
        // A title made only of whitespace counts as blank and is skipped. A non-blank title is cut
        // to two lines with an ellipsis.
        if (article.title.isBlank().not()) {
            SearchForumArticleTitle(
                title = article.title,
                modifier = Modifier.padding(vertical = 8.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        if (article.stockTags.isNotEmpty()) {
            SearchForumStockTags(
                stockTags = article.stockTags,
                modifier = Modifier.padding(vertical = 4.dp)
            )
        }
        // This is computed once, both to choose whether the image strip is drawn and to tell the
        // content text that images follow.
        val hasContentImages = article.contentImages.isNotEmpty()
        if (article.content.isNotBlank()) {
            SearchForumArticleContent(
                content = article.content,
                hasContentImage = hasContentImages
            )
        }
        if (hasContentImages) {
            // At most three URLs are passed. A list of five shows its first three, and a shorter
            // list is passed whole.
            SearchForumArticleImages(imageUrls = article.contentImages.take(3))
        }

        // The preview needs both the URL and the id. If either one is empty, nothing is drawn.
        if (article.contentYoutubeUrl.isNotEmpty() && article.contentYoutubeId.isNotEmpty()) {
            SearchForumYoutubePreviewImage(
                youtubeUrl = article.contentYoutubeUrl,
                youtubeId = article.contentYoutubeId
            )
        }
    }
}

/**
 * Lays out the author's avatar with a question badge, name, KOL flag and post time, with the level
 * badge below when the level is positive.
 */
@Composable
private fun SearchForumQuestionAuthorRow(
    author: SearchForumAuthor,
    createTime: Long,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The badge is shifted 8dp upward by the offset, which moves its drawing but not its
            // layout. The 8dp top padding on this Box leaves room above the avatar for the raised
            // badge within the row.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.padding(top = 8.dp)
            ) {
                // The avatar is a 36dp circle. The placeholder drawable is handed to
                // SearchForumImage along with the URL.
                SearchForumImage(
                    imageUrl = author.avatarUrl,
                    placeholderId = R.drawable.public_feature_feature_search_forum_author_avatar_placeholder,
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                )
                // This is a decorative badge pinned to the avatar's top-end corner, so it carries
                // no content description.
                Image(
                    imageVector = ImageVector.vectorResource(
                        id = R.drawable.public_feature_feature_search_forum_question
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.TopEnd)
                        .offset(y = (-8).dp)
                )
            }

            // Name and time are stacked in a column next to the avatar.
            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                SearchForumAuthorNameWithKol(
                    authorName = author.name,
                    isKol = author.isKol
                )
                SearchForumTimeText(timeInMillis = createTime)
            }
        }

        // Level 0 or below hides the level badge entirely.
        if (author.level > 0) {
            SearchForumAuthorLevel(level = author.level)
        }
    }
}

/**
 * Shows the reward amount as formatted text followed by a 16dp coin icon, spaced 2dp apart.
 */
@Composable
private fun QuestionRewardPointTag(
    rewardPoint: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The reward value is inserted into a format string resource, so the surrounding wording
        // comes from resources.
        Text(
            text = stringResource(
                id = R.string.public_feature_feature_search_forum_question_value,
                rewardPoint
            ),
            color = ColorFFE0E0E0,
            fontSize = 13.sp
        )
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_search_forum_coin),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}

@PreviewLightDark
@Composable
private fun SearchForumQuestionArticleItemPreview() {
    PublicFeatureTheme {
        // The sample has no images and empty YouTube fields, so those sections stay hidden. A
        // positive reward and level 1 make both the reward tag and the level badge appear.
        SearchForumQuestionArticleItem(
            article = SearchForumArticle.Question(
                title = "測試標題",
                contentImages = listOf(),
                createTime = System.currentTimeMillis(),
                content = "iPhone 17出來後就跑來買\n妳差劣\n妳太好玩了",
                articleId = 7454148,
                contentYoutubeUrl = "",
                contentYoutubeId = "",
                likeCount = 187,
                commentCount = 6,
                bookmarkCount = 0,
                isLiked = false,
                isBookmark = false,
                author = SearchForumAuthor(
                    avatarUrl = "test",
                    name = "測試用戶",
                    level = 1,
                    isFollowing = false,
                    memberId = 59813,
                    isKol = false
                ),
                stockTags = listOf(
                    SearchForumStockTag(
                        name = "永源",
                        id = "169"
                    ),
                    SearchForumStockTag(
                        name = "永亞",
                        id = "217"
                    ),
                    SearchForumStockTag(
                        name = "永純化",
                        id = "6734"
                    )
                ),
                isFromUser = false,
                questionContent = SearchForumQuestionContent(
                    askPoint = 0,
                    rewardPoint = 10000,
                    bestAnswerCommentId = 0,
                    isAnonymous = false,
                    hasAuthToReply = false,
                    interestedCount = 0,
                    myCommentIndexes = emptyList()
                )
            ),
            onArticleClick = {}
        )
    }
}
