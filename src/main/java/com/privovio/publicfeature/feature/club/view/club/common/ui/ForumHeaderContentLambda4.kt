/*
 * Composable lambda that shows ForumInformationContent with fixed sample data: two reaction icons,
 * reaction and comment counts of 999, and click handlers that do nothing.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.privovio.publicfeature.feature.club.R

val ForumHeaderContentLambda4: @Composable () -> Unit = {
    ForumInformationContent(
        reactionsIcon = buildList {
            // Both icons are painters read from drawable resources during composition, so the list
            // is rebuilt on each recomposition.
            add(
                element = painterResource(id = R.drawable.public_feature_feature_club_ic_reaction_like)
            )
            add(
                element = painterResource(id = R.drawable.public_feature_feature_club_ic_reaction_sad)
            )
        },
        reactionCount = 999,
        onFirstAction = {},
        commentCount = 999,
        onSecondAction = {}
    )
}
