/*
 * Previews ForumReactionIconsRowV2 with a small fixed reaction map.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

@Suppress("ktlint:standard:function-naming")
val forumReactionIconsRowV2Preview: @Composable () -> Unit = @Composable {
    // loadAble maps each ForumReactionTypeV2 to an Int, here LIKE 10, LAUGH 8 and RICH 5, listed
    // in descending order.
    ForumReactionIconsRowV2(
        reactions = mapOf(
            ForumReactionTypeV2.LIKE to 10,
            ForumReactionTypeV2.LAUGH to 8,
            ForumReactionTypeV2.RICH to 5,
        ),
    )
}
