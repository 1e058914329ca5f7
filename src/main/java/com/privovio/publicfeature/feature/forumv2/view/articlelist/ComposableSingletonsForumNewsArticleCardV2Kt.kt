/*
 * Holds a composable lambda that renders the news article card with previewNewsArticleV2, passing
 * no-op onEvent and onUpdate callbacks.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.Composable

internal object ComposableSingletonsForumNewsArticleCardV2Kt {

    //Preview News Article
    val NewsArticleCardPreview: @Composable() () -> Unit = {
        ForumNewsArticleCardV2(
            article = previewNewsArticleV2,
            onEvent = {},
            onUpdate = {}
        )
    }
}
