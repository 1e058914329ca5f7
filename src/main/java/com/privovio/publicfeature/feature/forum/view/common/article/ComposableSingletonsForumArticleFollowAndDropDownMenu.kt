/*
 * Defines two composable lambdas that draw the follow-and-menu row: one for an empty regular
 * article marked as followed, one for the empty article as is.
 */
package com.privovio.publicfeature.feature.forum.view.common.article

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.model.article.Article

/**
 * Simple representation of ForumArticleFollowAndDropDownMenu
 */
val forumArticleFollowAndDropDownMenuRegularLambda = @Composable {
    // copy keeps every other EMPTY field and changes only isFollowing.
    ForumArticleFollowAndDropDownMenu(
        article = Article.Regular.EMPTY.copy(isFollowing = true),
        onAction = {}
    )
}

/**
 * Simple representation of ForumArticleFollowAndDropDownMenu with empty data
 */
val forumArticleFollowAndDropDownMenuEmptyLambda = @Composable {
    ForumArticleFollowAndDropDownMenu(
        article = Article.Regular.EMPTY,
        onAction = {}
    )
}
