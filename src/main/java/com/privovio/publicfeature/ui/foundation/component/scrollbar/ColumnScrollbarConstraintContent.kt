package com.privovio.publicfeature.ui.foundation.component.scrollbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * 滾動條定義在約束範圍內的內容
 */
internal class ColumnScrollbarConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val rightSide: Boolean,
    private val padding: Dp,
    private val thumbShape: Shape,
    private val thickness: Dp,
    private val thumbSelectedColor: Color,
    private val thumbColor: Color,
    private val indicatorContent: (@Composable (indicatorOffset: Float, selected: Boolean) -> Unit)?,

    private val normalizedThumbSize: State<Float>,
    private val alpha: State<Float>,
    private val isSelected: MutableState<Boolean>,
    private val normalizedOffsetPosition: State<Float>,
    private val normalizedThumbSizeUpdated:State<Float>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val state = contentTracker
        // Writing the tracker marks it changed, so ConstraintMeasurePolicy, which reads it while
        // measuring, measures again after this content recomposes.
        state.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            // If our composition is from the initial measurement pass, record the composition
            // type. Otherwise, retain which type it was and continue to use it.
            compositionSource.value = CompositionSource.Content
        }

        // Reset before creating refs so this pass defines the thumb and indicator constraints
        // again instead of adding to the previous ones.
        constraintScope.reset()

        val (thumbRef, baseRef) = constraintScope.createRefs()

        // Padding is applied only on the edge the thumb is anchored to, keeping it that far from
        // the parent's edge.
        val barModifier = Modifier.padding(
            start = if (!rightSide) {
                padding
            } else {
                0.dp
            },
            end = if (rightSide) {
                padding
            } else {
                0.dp
            }
        )
            .clip(thumbShape)
            .width(thickness)
            .fillMaxHeight(normalizedThumbSize.value)
            .alpha(alpha.value)
            .background(
                //選中時，需要呈現被選中的顏色
                if (isSelected.value) {
                    thumbSelectedColor
                } else {
                    thumbColor
                })
        // Remembered per side so recomposition passes the same anchor object unless rightSide
        // changes.
        val thumbAnchor = remember(rightSide) { ThumbSideAnchor(rightSide) }
        Box(with(constraintScope) { barModifier.constrainAs(thumbRef, thumbAnchor) })

        // Without indicator content only the thumb is constrained and baseRef stays unused.
        if (indicatorContent != null) {
            val indicatorModifier = Modifier.alpha(alpha.value)
            // Keyed on thumbRef as well, since the indicator is placed relative to that reference.
            val indicatorAnchor = remember(thumbRef, rightSide) { IndicatorAnchor(thumbRef, rightSide) }
            Box(with(constraintScope) {
                indicatorModifier.constrainAs(baseRef, indicatorAnchor)
            }, contentAlignment = Alignment.TopStart) {
                //以校正後的位置呈現指示器內容
                val correctionInverse = normalizedThumbSizeUpdated.offsetCorrectionInverse(normalizedOffsetPosition.value)
                indicatorContent.invoke(correctionInverse, isSelected.value)
            }
        }

        // Keyed only on scope and channel; start and end are captured from the first composition
        // with these keys.
        val constraintSetSnapshot = remember(constraintScope, channel) {
            ConstraintSetSnapshot(
                scope = constraintScope,
                channel = channel,
                start = start,
                end = end
            )
        }

        // If the ConstraintSet changed during this composition, create a snapshot of the current
        // tree and notify the snapshotter Channel.
        // A ConstraintSet change can _only_ be triggered by the definition of the ConstraintSection,
        // which themselves occur _only_ in the content lambda, which is lexically contained in this
        // function. As a result, we can check for ConstraintSet changes in a SideEffect, since
        // SideEffects will be executed
        // after _any successful recomposition_.
        // If the ConstraintSet hasn't changed during this composition, we're not adding anything to
        // the tree and we shouldn't notify the user of any changes.
        SideEffect(constraintSetSnapshot)
    }
}
