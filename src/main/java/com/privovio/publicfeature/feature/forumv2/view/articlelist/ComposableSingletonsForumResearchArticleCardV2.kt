/*
 * Provides a shared composable lambda that renders ForumResearchArticleCardV2 with
 * previewResearchArticleV2, for preview use.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.Composable

@Suppress("NonAsciiCharacters", "TestFunctionName")
object `ComposableSingletons$ForumResearchArticleCardV2Kt` {
    // 研究文章卡片預覽內容
    internal var `lambda$-2003317090`: @Composable () -> Unit = @Composable {
        ForumResearchArticleCardV2(
            article = previewResearchArticleV2,
            onAction = {},
            onClick = {}
        )
    }
}
