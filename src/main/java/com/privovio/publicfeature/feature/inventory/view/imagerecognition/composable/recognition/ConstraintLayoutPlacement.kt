package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Run placement.
 */
fun ConstraintLayoutPlacement(
    measurer: Measurer2,
    measurables: List<Measurable>,
    placeableMap: Map<Any, Placeable?>
): Placeable.PlacementScope.() -> Unit = {
    measurer.performLayout(
        placementScope = this,
        measurables = measurables,
        placeables = placeableMap
    )
}
