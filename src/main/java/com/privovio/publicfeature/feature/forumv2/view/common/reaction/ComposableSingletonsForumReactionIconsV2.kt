/*
 * Private composables that each render ForumReactionIconsV2 with a fixed map of reaction type to
 * count. The maps grow from LIKE alone to two, three and then six types, and one map is empty. The
 * last composable passes the three-type map to ForumReactionIconsRowV2 instead. Each composable
 * builds its own map inline, so they share no state.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

@Composable
private fun ForumReactionIconsV2PreviewLike() {
    ForumReactionIconsV2(
        reactionCounts = mapOf(
            ForumReactionTypeV2.LIKE to 10
        )
    )
}

@Composable
private fun ForumReactionIconsV2PreviewLikeLaugh() {
    ForumReactionIconsV2(
        reactionCounts = mapOf(
            ForumReactionTypeV2.LIKE to 10,
            ForumReactionTypeV2.LAUGH to 5
        )
    )
}

@Composable
private fun ForumReactionIconsV2PreviewLikeLaughRich() {
    ForumReactionIconsV2(
        reactionCounts = mapOf(
            ForumReactionTypeV2.LIKE to 10,
            ForumReactionTypeV2.LAUGH to 8,
            ForumReactionTypeV2.RICH to 5
        )
    )
}

/**
 * Each type gets a different count, falling from 100 for LIKE to 10 for DOUBT.
 */
@Composable
private fun ForumReactionIconsV2PreviewAll() {
    ForumReactionIconsV2(
        reactionCounts = mapOf(
            ForumReactionTypeV2.LIKE to 100,
            ForumReactionTypeV2.LAUGH to 80,
            ForumReactionTypeV2.RICH to 60,
            ForumReactionTypeV2.SHOCK to 40,
            ForumReactionTypeV2.SAD to 20,
            ForumReactionTypeV2.DOUBT to 10
        )
    )
}

@Composable
private fun ForumReactionIconsV2PreviewEmpty() {
    // An empty map covers a post that has no reactions at all.
    ForumReactionIconsV2(
        reactionCounts = emptyMap()
    )
}

@Composable
private fun ForumReactionIconsRowV2Preview() {
    // This is the same map as the LIKE, LAUGH and RICH case, so the row version can be compared
    // with it.
    ForumReactionIconsRowV2(
        reactionCounts = mapOf(
            ForumReactionTypeV2.LIKE to 10,
            ForumReactionTypeV2.LAUGH to 8,
            ForumReactionTypeV2.RICH to 5
        )
    )
}
