package com.privovio.publicfeature.feature.forumv2.view.common.error

import androidx.compose.runtime.Composable

/**
 * Fixed messages and an empty onRetryClick lambda, so pressing retry in either layout does
 * nothing.
 */
internal object ComposableSingletonsForumErrorLayoutV2Kt {
    /**
     * Error layout - for load failure
     */
    val loadFailedLayout: @Composable () -> Unit = {
        ForumErrorLayoutV2(
            message = "載入失敗，請稍後再試",
            onRetry = {},
        )
    }

    /**
     * Compact error layout - for load more failure
     */
    val loadMoreFailedCompact: @Composable () -> Unit = {
        ForumErrorLayoutCompactV2(
            message = "載入更多失敗",
            onRetryClick = {}
        )
    }
}
