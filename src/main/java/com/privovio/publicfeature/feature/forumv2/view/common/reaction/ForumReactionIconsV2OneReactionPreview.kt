/*
 * Previews ForumReactionIconsV2 with one reaction, the smallest non-empty input.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

@Suppress("ktlint:standard:function-naming")
val forumReactionIconsV2OneReactionPreview: @Composable () -> Unit = @Composable {
    // Only LIKE is present, mapped to 10.
    ForumReactionIconsV2(
        reactions = mapOf(
            ForumReactionTypeV2.LIKE to 10,
        ),
    )
}
