/*
 * Holds one composable lambda that renders SearchForumArticleTitle with a fixed article title
 * string.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

@Suppress("ClassName")
internal object `ComposableSingletons$SearchForumArticleTitleKt` {
  internal val `lambda$1063618792`: @Composable () -> Unit = {
    SearchForumArticleTitle(
    articleTitle = "今天究竟在漲捨麼？"
    )
}

}
