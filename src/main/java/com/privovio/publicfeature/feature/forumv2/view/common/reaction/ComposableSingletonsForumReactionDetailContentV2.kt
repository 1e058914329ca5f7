package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable

/**
 * `ForumReactionDetailContentV2` preview 所用的 composable lambda 集合。
 */
public object ComposableSingletonsForumReactionDetailContentV2 {
    /**
     * 空白的 content。
     */
    internal val emptyContentLambda = @Composable {
    }

    /**
     * 使用預設參數的 content preview。
     */
    internal val contentLambda1 = @Composable {
        // currentUserId keeps its default value. This is the baseline to compare with
        // contentLambda2.
        ForumReactionDetailContentV2(
            previewReactions,
            previewReactionsMap
        )
    }

    /**
     * currentUserId 為 1 時的 content preview。
     */
    internal val contentLambda2 = @Composable {
        // The data is the same as in contentLambda1. Only currentUserId changes, so any difference
        // between the two previews comes from it.
        ForumReactionDetailContentV2(
            previewReactions,
            previewReactionsMap,
            currentUserId = 1L
        )
    }
}
