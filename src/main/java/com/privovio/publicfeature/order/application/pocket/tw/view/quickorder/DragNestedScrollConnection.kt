/*
 * Lets a nested scroll first pull the panel's drag offset back toward zero before the inner
 * content scrolls. onPreScroll reads the offset from the shared Animatable and takes only as much
 * vertical scroll as brings it back to zero. It then snaps the new value inside a coroutine on the
 * given scope. Post-scroll and pre-fling consume nothing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 巢狀捲動時，先以垂直捲動量抵銷面板的拖曳偏移量。
 */
class DragNestedScrollConnection(
    private val dragOffset: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope
) : NestedScrollConnection {

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val delta = available.y
        val current = dragOffset.value

        return if (current > 0 && delta < 0) {
            // 偏移量為正且向上捲動：消耗捲動量直到偏移歸零
            val consumed = delta.coerceAtLeast(-current)
            // snapTo suspends, so it is launched on scope, and the returned consumption is based
            // on the value read above rather than on the snapped result.
            scope.launch { dragOffset.snapTo(current + consumed) }
            Offset(0f, consumed)
        } else if (current < 0 && delta > 0) {
            // 偏移量為負且向下捲動：消耗捲動量直到偏移歸零
            val consumed = delta.coerceAtMost(-current)
            scope.launch { dragOffset.snapTo(current + consumed) }
            Offset(0f, consumed)
        } else {
            // A zero offset, or a scroll in the same direction as the offset's sign, consumes
            // nothing.
            Offset.Zero
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset = Offset.Zero

    override suspend fun onPreFling(available: Velocity): Velocity {
        return Velocity.Zero
    }

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        return super.onPostFling(consumed, available)
    }
}
