/*
 * Defines a composable lambda that draws the article title with a fixed sample string.
 */
package com.privovio.publicfeature.feature.forum.view.common.article

import androidx.compose.runtime.Composable

/**
 * Simple representation of ForumArticleTitle
 */
val forumArticleTitleLambda = @Composable {
    ForumArticleTitle(
        text = "今天究竟在漲捨麼？"
    )
}
