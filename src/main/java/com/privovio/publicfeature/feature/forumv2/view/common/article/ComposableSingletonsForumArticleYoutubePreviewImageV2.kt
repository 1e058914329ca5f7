/*
 * Two fixed compositions of ForumArticleYoutubePreviewImageV2, each built once as a keyed,
 * untracked Compose lambda. Each passes a video link, an image argument and a click handler that
 * does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ForumArticleYoutubePreviewImageV2Kt` {

    internal val `lambda$-428174549`: @Composable () -> Unit = composableLambdaInstance(
        key = -428174549,
        tracked = false,
        block = @Composable {
            // imageUrl gets only the text of the link's v parameter, not a full address.
            ForumArticleYoutubePreviewImageV2(
                youtubeUrl = "https://www.youtube.com/watch?v=dQw4w9WgXcQ",
                imageUrl = "dQw4w9WgXcQ",
                onClick = {}
            )
        }
    ) as @Composable () -> Unit

    /**
     * Passes the same three arguments as the block above; only the key differs.
     */
    internal val `lambda$1800482123`: @Composable () -> Unit = composableLambdaInstance(
        key = 1800482123,
        tracked = false,
        block = @Composable {
            ForumArticleYoutubePreviewImageV2(
                youtubeUrl = "https://www.youtube.com/watch?v=dQw4w9WgXcQ",
                imageUrl = "dQw4w9WgXcQ",
                onClick = {}
            )
        }
    ) as @Composable () -> Unit
}
