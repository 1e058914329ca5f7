/*
 * Holds a composable lambda that draws the board article card from previewBoardArticleV2, with
 * empty onEvent and onUpdate handlers.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.Composable

internal object ComposableSingletonsForumBoardArticleCardV2Kt {

    //Preview Board Article
    val BoardArticleCardPreview: @Composable() () -> Unit = {
        ForumBoardArticleCardV2(
            article = previewBoardArticleV2,
            onEvent = {},
            onUpdate = {}
        )
    }
}
