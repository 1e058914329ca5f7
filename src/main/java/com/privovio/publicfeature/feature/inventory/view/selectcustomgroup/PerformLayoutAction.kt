/*
 * Placement block that passes the given placement scope and the measurables to
 * measurer.performLayout.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

private class PerformLayoutAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables)
    }
}
