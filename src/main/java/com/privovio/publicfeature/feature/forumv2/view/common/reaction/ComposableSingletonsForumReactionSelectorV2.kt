/*
 * Holds fixed composable lambdas that show ForumReactionSelectorV2 with an empty callback and
 * different count inputs: zero, a remembered state, four, and none passed.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * Composable singletons for [ForumReactionSelectorV2]
 */
internal object ComposableSingletonsForumReactionSelectorV2 {
    /**
     * Count is fixed at zero.
     */
    internal val lambdaMinus1466340879: @Composable () -> Unit = {
        ForumReactionSelectorV2(
            {},
            count = 0,
        )
    }
    /**
     * remember keeps stateValue across recompositions, and it starts at 0; this lambda only reads
     * it.
     */
    internal val lambdaMinus158938399: @Composable () -> Unit = {
        var stateValue by remember { mutableIntStateOf(0) }
        ForumReactionSelectorV2(
            {},
            count = stateValue,
        )
    }
    /**
     * Count is fixed at four.
     */
    internal val lambda1917420780: @Composable () -> Unit = {
        ForumReactionSelectorV2(
            {},
            count = 4,
        )
    }
    /**
     * Passes only the callback, so count takes the selector's default.
     */
    internal val lambda1904297212: @Composable () -> Unit = {
        ForumReactionSelectorV2({})
    }
}
