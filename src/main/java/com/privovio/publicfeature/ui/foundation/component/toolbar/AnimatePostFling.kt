/*
 * Continues a fling by decaying the toolbar's height plus offset with the leftover vertical
 * velocity, applying each frame's movement to ToolbarState.scrollOffset and noting whether the
 * list is at its very top.
 */
package com.privovio.publicfeature.ui.foundation.component.toolbar

import androidx.compose.animation.core.FloatExponentialDecaySpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Velocity
import com.privovio.publicfeature.ui.foundation.component.toolbar.state.ToolbarState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren

suspend fun animatePostFling(
    scope: CoroutineScope,
    toolbarState: ToolbarState,
    available: Velocity,
    lazyListState: LazyListState
) {
    animateDecay(
        initialValue = toolbarState.height + toolbarState.offset,
        initialVelocity = available.y,
        animationSpec = FloatExponentialDecaySpec()
    ) { value, _ ->
        toolbarState.scrollTopLimitReached =
            lazyListState.firstVisibleItemIndex == 0 &&
                lazyListState.firstVisibleItemScrollOffset == 0
        // With height plus offset at 110 and a frame value of 120, scrollOffset drops by 10.
        toolbarState.scrollOffset -= (value - (toolbarState.height + toolbarState.offset))
        if (toolbarState.scrollOffset == 0f) {
            // Reaching exactly zero cancels all children of scope.
            scope.coroutineContext.cancelChildren()
        }
    }
}
