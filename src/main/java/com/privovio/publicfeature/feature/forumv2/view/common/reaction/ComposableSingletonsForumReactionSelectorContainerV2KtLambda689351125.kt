package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable

/**
 * [ForumReactionSelectorContainerV2] 的 lambda
 *
 * 兩個回呼皆為空實作，互動按鈕使用 LAUGH 版本的按鈕 lambda
 */
internal val ComposableSingletonsForumReactionSelectorContainerV2KtLambda689351125: @Composable () -> Unit = {
    ForumReactionSelectorContainerV2(
        onEvent = {},
        onDismiss = {},
        likeWithReactionButton = ComposableSingletonsForumReactionSelectorContainerV2KtLambda1020009480
    )
}
