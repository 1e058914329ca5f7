/*
 * Two fixed compositions of ForumArticleFollowAndDropDownMenuV2, each built once as a keyed,
 * untracked Compose lambda. Both take an article from getPreviewArticleV2 and pass a drop-down
 * click handler that does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ForumArticleFollowAndDropDownMenuV2Kt` {

    internal val `lambda$-210191216`: @Composable () -> Unit = composableLambdaInstance(
        key = -210191216,
        tracked = false,
        block = @Composable {
            val article = getPreviewArticleV2()
            ForumArticleFollowAndDropDownMenuV2(
                article = article,
                onDropDownMenuClick = {},
            )
        }
    ) as @Composable () -> Unit

    internal val `lambda$-131765894`: @Composable () -> Unit = composableLambdaInstance(
        key = -131765894,
        tracked = false,
        block = @Composable {
            // The only difference from the block above is that getPreviewArticleV2 is called with
            // true instead of its default argument.
            val article = getPreviewArticleV2(true)
            ForumArticleFollowAndDropDownMenuV2(
                article = article,
                onDropDownMenuClick = {},
            )
        }
    ) as @Composable () -> Unit
}
