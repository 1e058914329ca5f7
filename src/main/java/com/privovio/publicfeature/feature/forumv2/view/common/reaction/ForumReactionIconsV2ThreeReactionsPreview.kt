/*
 * Previews ForumReactionIconsV2 with three reaction types, using the same data as the row preview.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

@Suppress("ktlint:standard:function-naming")
val forumReactionIconsV2ThreeReactionsPreview: @Composable () -> Unit = @Composable {
    // mapOf keeps insertion order, so LIKE 10, LAUGH 8 and RICH 5 reach the composable in that
    // sequence.
    ForumReactionIconsV2(
        reactions = mapOf(
            ForumReactionTypeV2.LIKE to 10,
            ForumReactionTypeV2.LAUGH to 8,
            ForumReactionTypeV2.RICH to 5,
        ),
    )
}
