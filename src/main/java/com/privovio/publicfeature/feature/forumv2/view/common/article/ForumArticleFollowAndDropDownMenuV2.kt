/*
 * Renders the trailing controls of a forum article header: an optional follow button, then a
 * drop-down menu of interactions, laid out right-aligned in one row. Both controls report clicks
 * through the single onAction callback as ForumArticleUiActionV2 values. The article's isFromUser
 * flag decides whether the follow button appears and which interaction list the menu shows. Menu
 * clicks arrive as general ForumInteractionV2 values and are narrowed to ArticleInteractionV2
 * before being paired with the article. Two previews render each branch of that flag with a sample
 * article.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.interaction.ArticleInteractionV2
import com.privovio.publicfeature.feature.forumv2.model.interaction.ForumInteractionV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumFollowButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumInteractionDropDownMenuV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumArticleFollowAndDropDownMenuV2(
    article: ArticleV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The follow button and its spacer are shown only when isFromUser is false, so an article
        // with the flag set shows the menu alone.
        if (article.isFromUser.not()) {
            ForumFollowButtonV2(
                isFollowing = article.author.isFollowing,
                onClick = remember(article, onAction) {
                    { onAction(ForumArticleUiActionV2.ClickFollow(article.author)) }
                }
            )

            Spacer(modifier = Modifier.width(8.dp))
        }
        ForumInteractionDropDownMenuV2(
            interactions = getDropDownMenuInteractionsV2(isFromUser = article.isFromUser),
            onClickInteraction = remember(article, onAction) {
                { interaction: ForumInteractionV2 ->
                    val articleInteraction = interaction as? ArticleInteractionV2
                    if (articleInteraction != null) {
                        onAction(
                            ForumArticleUiActionV2.ClickMenuInteraction(
                                article = article,
                                interaction = articleInteraction
                            )
                        )
                    }
                }
            }
        )
    }
}

/**
 * Picks one of two fixed lists on ArticleInteractionV2 by the flag, with no filtering or merging
 * between them.
 */
private fun getDropDownMenuInteractionsV2(isFromUser: Boolean): List<ArticleInteractionV2> {
    return if (isFromUser) {
        ArticleInteractionV2.interactionsFromUser
    } else {
        ArticleInteractionV2.interactionsToOthers
    }
}

@Preview
@Composable
private fun ForumArticleFollowAndDropDownMenuV2DefaultPreview() {
    PublicFeatureTheme {
        ForumArticleFollowAndDropDownMenuV2(
            article = getPreviewArticleV2(),
            onAction = {}
        )
    }
}

@Preview
@Composable
private fun ForumArticleFollowAndDropDownMenuV2ArticleFromUserPreview() {
    PublicFeatureTheme {
        ForumArticleFollowAndDropDownMenuV2(
            article = getPreviewArticleV2(isFromUser = true),
            onAction = {}
        )
    }
}

/**
 * Builds a RegularV2 with zero counts, empty tags and images and a not-followed author; createTime
 * reads the system clock, so the preview timestamp changes on each render.
 */
private fun getPreviewArticleV2(isFromUser: Boolean = false): ArticleV2.RegularV2 {
    return ArticleV2.RegularV2(
        articleId = 1,
        author = AuthorV2(
            name = "預覽作者",
            level = 10,
            isFollowing = false
        ),
        createTime = System.currentTimeMillis(),
        title = "預覽標題",
        content = "預覽內容",
        stockTags = emptyList(),
        contentImages = emptyList(),
        contentYoutubeUrl = "",
        contentYoutubeId = "",
        likeCount = 0,
        commentCount = 0,
        bookmarkCount = 0,
        isLiked = false,
        isBookmark = false,
        isFromUser = isFromUser
    )
}
