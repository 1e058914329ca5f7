/*
 * Provides a shared composable lambda that renders ForumVoteArticleCardV2 with
 * previewVoteArticleV2, for preview use.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.Composable

@Suppress("NonAsciiCharacters", "TestFunctionName")
object `ComposableSingletons$ForumVoteArticleCardV2Kt` {
    // 投票文章卡片預覽內容
    internal var `lambda$-1694871106`: @Composable () -> Unit = @Composable {
        ForumVoteArticleCardV2(
            article = previewVoteArticleV2,
            onAction = {},
            onClick = {}
        )
    }
}
