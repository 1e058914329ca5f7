package com.privovio.publicfeature.feature.forumv2.view.post

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOperationStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostParameterV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2

// Sample screens of ForumPostScreenV2 used for previews.
@Suppress("ObjectPropertyName", "ClassName")
object `ComposableSingletons$ForumPostScreenV2Kt` {

    // Empty regular post.
    internal val `lambda$-548472475`: @Composable () -> Unit = {
        ForumPostScreenV2(
            ForumPostUiStateV2(),
            ForumPostParameterV2.Regular(),
            {},
            {},
            {}
        )
    }

    // Regular post with title, content, stock tag, videos and article id.
    internal val `lambda$1118027767`: @Composable () -> Unit = {
        ForumPostScreenV2(
            ForumPostUiStateV2(
                true,
                ForumPostUiStateV2.PostContent(
                    "我４標題君～～～",
                    "我４內容君～～～聽說內容要多一點?\n那\n就\n來\n灌個水吧～\n灌個水吧～～～～～\n灌個水吧～～～～～～～～～～～～～\n灌到滿囉～～～～～～～～～～～～～～～～",
                    listOf(
                        StockTagV2("TWA00", "加權指數")
                    ),
                    listOf("", "", ""),
                    "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2",
                    "123456"
                )
            ),
            ForumPostParameterV2.Regular(),
            {},
            {},
            {}
        )
    }

    // Regular post with the add YouTube video input shown.
    internal val `lambda$-995979482`: @Composable () -> Unit = {
        ForumPostScreenV2(
            ForumPostUiStateV2(
                true,
                ForumPostUiStateV2.PostContent(
                    "加影片測試～～～",
                    "我４內容君～～～聽說內容要多一點?\n那\n就\n來\n灌個水吧～\n灌個水吧～～～～～\n灌個水吧～～～～～～～～～～～～～\n灌到滿囉～～～～～～～～～～～～～～～～\n\n順便來嘗試加個影片看看吧！！！",
                    listOf(
                        StockTagV2("TWA00", "加權指數")
                    )
                ),
                addYoutubeVideoState = ForumPostUiStateV2.AddYoutubeVideoState(
                    true,
                    "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2"
                )
            ),
            ForumPostParameterV2.Regular(),
            {},
            {},
            {}
        )
    }

    // Question post while an operation is in progress.
    internal val `lambda$547446305`: @Composable () -> Unit = {
        ForumPostScreenV2(
            ForumPostUiStateV2(
                forumPostOperationState = ForumPostOperationStateV2(true, false, true, false)
            ),
            ForumPostParameterV2.Question(),
            {},
            {},
            {}
        )
    }
}
