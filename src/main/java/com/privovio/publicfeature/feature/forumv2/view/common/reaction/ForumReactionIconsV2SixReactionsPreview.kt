/*
 * Previews ForumReactionIconsV2 with six reaction types, the largest input among these icon
 * previews.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

@Suppress("ktlint:standard:function-naming")
val forumReactionIconsV2SixReactionsPreview: @Composable () -> Unit = @Composable {
    // Values fall from 100 to 10 across LIKE, LAUGH, RICH, SHOCK, SAD and DOUBT, and mapOf keeps
    // insertion order, so order and value agree.
    ForumReactionIconsV2(
        reactions = mapOf(
            ForumReactionTypeV2.LIKE to 100,
            ForumReactionTypeV2.LAUGH to 80,
            ForumReactionTypeV2.RICH to 60,
            ForumReactionTypeV2.SHOCK to 40,
            ForumReactionTypeV2.SAD to 20,
            ForumReactionTypeV2.DOUBT to 10,
        ),
    )
}
