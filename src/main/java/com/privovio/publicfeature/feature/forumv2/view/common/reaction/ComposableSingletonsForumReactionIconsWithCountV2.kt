package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

@Composable
private fun ForumReactionIconsWithCountV2PreviewLikeOnly() {
    ForumReactionIconsWithCountV2(
        selected = mapOf(ForumReactionTypeV2.LIKE to 32),
        count = 32,
        onClick = {}
    )
}

@Composable
private fun ForumReactionIconsWithCountV2PreviewThree() {
    ForumReactionIconsWithCountV2(
        selected = mapOf(
            ForumReactionTypeV2.LIKE to 30,
            ForumReactionTypeV2.LAUGH to 15,
            ForumReactionTypeV2.RICH to 8
        ),
        count = 53,
        onClick = {}
    )
}

/**
 * Pairs an empty map with a zero count.
 */
@Composable
private fun ForumReactionIconsWithCountV2PreviewEmpty() {
    ForumReactionIconsWithCountV2(
        selected = emptyMap(),
        count = 0,
        onClick = {}
    )
}

/**
 * count is passed separately from the map. In every case in this file it equals the sum of the
 * map's values, here 100+80+60+40+20+10 = 310.
 */
@Composable
private fun ForumReactionIconsWithCountV2PreviewAll() {
    ForumReactionIconsWithCountV2(
        selected = mapOf(
            ForumReactionTypeV2.LIKE to 100,
            ForumReactionTypeV2.LAUGH to 80,
            ForumReactionTypeV2.RICH to 60,
            ForumReactionTypeV2.SHOCK to 40,
            ForumReactionTypeV2.SAD to 20,
            ForumReactionTypeV2.DOUBT to 10
        ),
        count = 310,
        onClick = {}
    )
}

/**
 * Uses the same map and total as the three-type case, and adds text and an explicit selected type
 * of LIKE.
 */
@Composable
private fun ForumReactionIconsWithCountV2PreviewThreeWithText() {
    ForumReactionIconsWithCountV2(
        selected = mapOf(
            ForumReactionTypeV2.LIKE to 30,
            ForumReactionTypeV2.LAUGH to 15,
            ForumReactionTypeV2.RICH to 8
        ),
        count = 53,
        onClick = {},
        text = "",
        explicitSelectedType = ForumReactionTypeV2.LIKE
    )
}
