/*
 * Holds prebuilt composable lambdas that render ForumReactionSelectorContainerV2 with two empty
 * callbacks. Paired content lambdas take the Modifier that the container supplies and pass it to
 * ForumReactionSelectorV2, along with an empty callback. Each container lambda reads its content
 * field only when it runs, so the fields of this object are already initialised by then, even
 * though the content is declared later.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable singletons for [ForumReactionSelectorContainerV2]
 */
internal object ComposableSingletonsForumReactionSelectorContainerV2 {

    /**
     * Reaction selector container with [lambda1339272677] as its content.
     */
    internal val lambda861657458: @Composable () -> Unit = {
        ForumReactionSelectorContainerV2(
            {},
            {},
            content = lambda1339272677 // Default content
        )
    }

    /**
     * Default content to be render inside reaction selector container
     */
    internal val lambda1339272677: @Composable ((Modifier) -> Unit) = { reactionSelectorModifier ->
        ForumReactionSelectorV2({}, reactionSelectorModifier)
    }

    /**
     * Same body as lambda1339272677: it forwards the container's Modifier to
     * ForumReactionSelectorV2 with an empty first callback, and lambda689351125 uses it as
     * content.
     */
    internal val lambda1020009480: @Composable ((Modifier) -> Unit) = { reactionSelectorModifier ->
        ForumReactionSelectorV2({}, reactionSelectorModifier)
    }

    /**
     * Reaction selector container with [lambda1020009480] as its content.
     */
    internal val lambda689351125: @Composable () -> Unit = {
        ForumReactionSelectorContainerV2(
            {},
            {},
            content = lambda1020009480
        )
    }
}
