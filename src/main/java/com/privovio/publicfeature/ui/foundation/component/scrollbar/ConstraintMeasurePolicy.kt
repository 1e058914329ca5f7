/*
 * Measures the constraint layout's children through Measurer2 and returns a layout whose placement
 * step is handed to ConstraintPlacement. Reading the content tracker and the remeasure request
 * state inside measure subscribes this pass to both, so a new composition of the content or a
 * RemeasureRequester toggle makes the layout measure again.
 */
package com.privovio.publicfeature.ui.foundation.component.scrollbar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

/**
 * 計算約束大小並執行定位內容的測量政策
 */
internal class ConstraintMeasurePolicy(private val contentTracker: MutableState<Unit>,
                                      private val measurer: Measurer2,
                                      private val constraintSet: ConstraintSetForInlineDsl,
                                      private val optimizationLevel: Int,
                                      private val remeasureRequesterState:MutableState<Boolean>
) :
    MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // performMeasure fills this map with each child's Placeable, and the same map goes to
        // ConstraintPlacement so placement uses exactly these measurement results.
        val placeableMap = mutableMapOf<Any, Placeable>()

        //讀取狀態，使內容變化時重新測量
        val state = contentTracker
        // The value is read only to register a dependency; without this read, writes made during
        // content composition would not trigger a new measurement.
        state.value

        val (width, height) = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            optimizationLevel
        )
        //讀取狀態，使要求重新測量時觸發重新測量
        remeasureRequesterState.value

        val constraintPlacement = ConstraintPlacement(measurer,measurables,placeableMap)

        return layout(
            width = width,
            height = height,
            placementBlock = constraintPlacement
        )
    }
}
