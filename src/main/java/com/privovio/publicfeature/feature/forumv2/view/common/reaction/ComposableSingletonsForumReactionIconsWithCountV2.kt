/*
 * Private composables that each render ForumReactionIconsWithCountV2 with a reaction map, a
 * separately passed total and an onClick that does nothing. The maps grow from LIKE alone to three
 * types and then six, and one map is empty with a total of 0. Each total is written by hand, not
 * computed from the map, so a change to any map value needs a matching change to reactionCount.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

@Composable
private fun ForumReactionIconsWithCountV2PreviewLikeOnly() {
    // With a single entry the total is just the LIKE count, 32.
    ForumReactionIconsWithCountV2(
        reactions = mapOf(ForumReactionTypeV2.LIKE to 32),
        reactionCount = 32,
        onClick = {}
    )
}

@Composable
private fun ForumReactionIconsWithCountV2PreviewThree() {
    // The total is the sum of the three counts: 30+15+8 = 53.
    ForumReactionIconsWithCountV2(
        reactions = mapOf(
            ForumReactionTypeV2.LIKE to 30,
            ForumReactionTypeV2.LAUGH to 15,
            ForumReactionTypeV2.RICH to 8
        ),
        reactionCount = 53,
        onClick = {}
    )
}

@Composable
private fun ForumReactionIconsWithCountV2PreviewEmpty() {
    // An empty map is paired with a total of 0.
    ForumReactionIconsWithCountV2(
        reactions = emptyMap(),
        reactionCount = 0,
        onClick = {}
    )
}

/**
 * reactionCount is passed separately from the map. In every case in this file it equals the sum
 * of the map's values, here 100+80+60+40+20+10 = 310.
 */
@Composable
private fun ForumReactionIconsWithCountV2PreviewAll() {
    ForumReactionIconsWithCountV2(
        reactions = mapOf(
            ForumReactionTypeV2.LIKE to 100,
            ForumReactionTypeV2.LAUGH to 80,
            ForumReactionTypeV2.RICH to 60,
            ForumReactionTypeV2.SHOCK to 40,
            ForumReactionTypeV2.SAD to 20,
            ForumReactionTypeV2.DOUBT to 10
        ),
        reactionCount = 310,
        onClick = {}
    )
}

/**
 * Uses the same map and total as the three-type case.
 */
@Composable
private fun ForumReactionIconsWithCountV2PreviewThreeWithText() {
    ForumReactionIconsWithCountV2(
        reactions = mapOf(
            ForumReactionTypeV2.LIKE to 30,
            ForumReactionTypeV2.LAUGH to 15,
            ForumReactionTypeV2.RICH to 8
        ),
        reactionCount = 53,
        onClick = {}
    )
}
