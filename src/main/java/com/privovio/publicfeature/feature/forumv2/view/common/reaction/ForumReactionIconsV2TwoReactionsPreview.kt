/*
 * Previews ForumReactionIconsV2 with exactly two reaction types.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

@Suppress("ktlint:standard:function-naming")
val forumReactionIconsV2TwoReactionsPreview: @Composable () -> Unit = @Composable {
    // LIKE holds 10 and LAUGH holds 5, giving two distinct values for the two-entry case.
    ForumReactionIconsV2(
        reactions = mapOf(
            ForumReactionTypeV2.LIKE to 10,
            ForumReactionTypeV2.LAUGH to 5,
        ),
    )
}
