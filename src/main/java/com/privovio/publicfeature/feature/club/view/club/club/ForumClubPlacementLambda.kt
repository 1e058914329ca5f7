/*
 * Wraps two lists of possibly-null placeables and three indices captured at construction; each
 * invocation passes them, with the given placement scope, to placeFabs.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.ui.layout.Placeable

/**
 * Implementing Function1 lets an instance stand in for a PlacementScope-to-Unit placement block.
 */
internal class ForumClubPlacementLambda(
    private val leftList: List<Placeable?>,
    private val rightList: List<Placeable?>,
    private val firstIndex: Int,
    private val secondIndex: Int,
    private val thirdIndex: Int
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(placementScope: Placeable.PlacementScope) {
        placeFabs(
            leftList = leftList,
            rightList = rightList,
            firstIndex = firstIndex,
            secondIndex = secondIndex,
            thirdIndex = thirdIndex,
            placementScope = placementScope
        )
    }
}
