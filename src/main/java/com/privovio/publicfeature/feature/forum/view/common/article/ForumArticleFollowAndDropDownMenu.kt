/*
 * Builds a right-aligned row of article actions: a follow button, shown only when the article's
 * isFromUser is false, then a dropdown of interactions. The dropdown's entries are chosen by
 * isFromUser and isBookmark. Each tap becomes a ForumArticleUiAction that is passed to the
 * caller's onAction. The composable keeps no state of its own, and two previews render both
 * isFromUser cases.
 */
package com.privovio.publicfeature.feature.forum.view.common.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forum.model.article.Article
import com.privovio.publicfeature.feature.forum.model.interaction.ArticleInteraction
import com.privovio.publicfeature.feature.forum.view.article.data.ForumArticleUiAction
import com.privovio.publicfeature.feature.forum.view.common.interaction.ForumFollowButton
import com.privovio.publicfeature.feature.forum.view.common.interaction.ForumInteractionDropDownMenu
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumArticleFollowAndDropDownMenu(
    article: Article,
    onAction: (ForumArticleUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An article with isFromUser true skips the follow button and its spacer, so only the menu
        // is shown.
        if (!article.isFromUser) {
            ForumFollowButton(
                isFollowing = article.author.isFollowing,
                onClick = {
                    onAction(ForumArticleUiAction.ClickFollow(article.author))
                }
            )
            // This 10dp gap sits between the button and the menu and is dropped along with the
            // button, so the menu then sits alone at the row's end.
            Spacer(modifier = Modifier.width(10.dp))
        }
        ForumInteractionDropDownMenu(
            interactions = getDropDownMenuInteractions(
                isFromUser = article.isFromUser,
                isBookmark = article.isBookmark
            ),
            onClickInteraction = {
                if (it is ArticleInteraction) {
                    // Only ArticleInteraction values reach onAction, and any other interaction the
                    // menu reports is ignored.
                    onAction(ForumArticleUiAction.ClickMenuInteraction(article, it))
                }
            }
        )
    }
}

private fun getDropDownMenuInteractions(
    isFromUser: Boolean,
    isBookmark: Boolean
): List<ArticleInteraction> {
    // isFromUser selects which factory list to use, and isBookmark is passed to both factories
    // unchanged.
    return when (isFromUser) {
        true -> ArticleInteraction.getInteractionsFromUser(isBookmark)
        else -> ArticleInteraction.getInteractionsToOthers(isBookmark)
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumArticleFollowAndDropDownMenuDefaultPreview() {
    PublicFeatureTheme() {
        // With isFromUser false, this preview shows the follow button beside the menu.
        ForumArticleFollowAndDropDownMenu(
            article = Article.Regular.EMPTY.copy(isFromUser = false),
            onAction = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumArticleFollowAndDropDownMenuArticleFromUserPreview() {
    PublicFeatureTheme() {
        // With isFromUser true, this preview shows the menu alone.
        ForumArticleFollowAndDropDownMenu(
            article = Article.Regular.EMPTY.copy(isFromUser = true),
            onAction = {},
        )
    }
}
