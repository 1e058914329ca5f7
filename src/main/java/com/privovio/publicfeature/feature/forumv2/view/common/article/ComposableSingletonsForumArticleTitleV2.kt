package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * One fixed composition, built once as a keyed, untracked Compose lambda, that renders
 * ForumArticleTitleV2 with a constant title string.
 */
internal object `ComposableSingletons$ForumArticleTitleV2Kt`{

    internal val `lambda$1993714923`: @Composable () -> Unit = composableLambdaInstance(
        key = 1993714923,
        tracked = false,
        block = @Composable {
            ForumArticleTitleV2(title = "今天究竟在漲捨麼？")
        }
    ) as @Composable () -> Unit
}
