/*
 * Calls SearchForumArticleTitle with only a fixed title string, so any other parameters it takes
 * keep their defaults.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

// Sample article title.
@Suppress("ClassName")
internal object ComposableSingletonsSearchForumArticleTitleKt {

    internal val `lambda$1063618792`: @Composable () -> Unit = {
        SearchForumArticleTitle(
            title = "今天究竟在漲捨麼？"
        )
    }
}
