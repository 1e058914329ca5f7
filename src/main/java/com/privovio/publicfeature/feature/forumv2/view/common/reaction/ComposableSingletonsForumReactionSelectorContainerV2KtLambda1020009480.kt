package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumLikeWithReactionButtonV2

/**
 * [ForumReactionSelectorContainerV2] 反應選擇器的互動按鈕 lambda
 *
 * 以 LAUGH 反應類型繪製互動按鈕，並套用傳入的手勢 Modifier
 */
internal val ComposableSingletonsForumReactionSelectorContainerV2KtLambda1020009480: @Composable (
    Modifier
) -> Unit = { gestureModifier ->
    ForumLikeWithReactionButtonV2(
        ForumReactionTypeV2.LAUGH,
        gestureModifier
    )
}
