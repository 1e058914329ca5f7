package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ForumSingleImageV2Kt`{

    internal val `lambda$-1926558871`: @Composable () -> Unit = composableLambdaInstance(
        key = -1926558871,
        tracked = false,
        block = @Composable {
            // onClickImage does nothing here, so a tap has no effect in this block.
            ForumSingleImageV2(
                imageUrl ="",
                onClickImage = {},
            )
        }
    ) as @Composable () -> Unit
}
