/*
 * Places the children in the layout's placement phase by calling Measurer2.performLayout with the
 * measurables and the placeable map filled by the measure pass before it.
 */
package com.privovio.publicfeature.ui.foundation.component.scrollbar

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * 依測量結果擺放約束範圍內的內容
 */
internal class ConstraintPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Any, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { performLayout(scope, measurables, placeableMap) }
    }
}
