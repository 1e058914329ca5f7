/*
 * Links a scrollable list to a collapsing toolbar through nested scrolling, and previews four
 * toolbar behaviours. CollapsingToolbarLayout puts a NestedScrollConnection on a Box around the
 * caller's content. Each pre-scroll passes the drag delta to a ToolbarState and hands back the
 * amount the state reports as consumed. A leftover downward fling is replayed into the state as a
 * decaying animation. The state is shared: the connection writes scrollOffset, and the content
 * reads height and offset to place the toolbar and list, while presses on the Box cancel any fling
 * animation still running.
 */
package com.privovio.publicfeature.ui.foundation.component.toolbar

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.component.toolbar.state.ToolbarState
import com.privovio.publicfeature.ui.foundation.component.toolbar.state.rememberToolbarEnterAlwaysCollapsedState
import com.privovio.publicfeature.ui.foundation.component.toolbar.state.rememberToolbarEnterAlwaysState
import com.privovio.publicfeature.ui.foundation.component.toolbar.state.rememberToolbarExitUntilCollapsed
import com.privovio.publicfeature.ui.foundation.component.toolbar.state.rememberToolbarScrollState
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.ranges.IntRange

/**
 * The lazyListState given here must be the one passed to the list inside content, because the
 * connection reads its first visible item and offset to tell whether the list is at its top. The
 * layout never scrolls the list itself.
 */
@Composable
fun CollapsingToolbarLayout(
    toolbarState: ToolbarState,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    content: @Composable () -> Unit
) {
    // Scope tied to this composition. Fling animations run in it, so the press handler can cancel
    // them all at once.
    val scope = rememberCoroutineScope()
    // Built once with no keys, so the connection keeps the toolbarState, lazyListState and scope
    // captured on the first composition.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // True only when the first item shows with zero offset. Index 0 with offset 0
                // gives true, while index 0 with offset 12, or index 3 with offset 0, gives false.
                // It is updated before scrollOffset changes on every pre-scroll.
                toolbarState.scrollTopLimitReached =
                    lazyListState.firstVisibleItemIndex == 0 && lazyListState.firstVisibleItemScrollOffset == 0
                // Compose reports y as negative when content moves up. A 30px upward drag (y =
                // -30) raises scrollOffset by 30, and a 30px downward drag lowers it by 30.
                toolbarState.scrollOffset -= available.y
                // Claims only vertical scroll, in the amount the state reports after the update.
                // The list receives available minus this, so horizontal scrolling passes through
                // untouched.
                return Offset(0f, toolbarState.consumed)
            }


            /**
             * Leaves all leftover scroll to parents, so the toolbar only reacts before the child
             * scrolls.
             */
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                return super.onPostScroll(consumed, available, source)
            }

            /**
             * Takes no velocity before the child flings.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                return super.onPreFling(available)
            }

            /**
             * Runs after the list has flung. available.y is the velocity the list could not use,
             * for example because it reached its top.
             */
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // Only leftover downward velocity is replayed; an upward leftover is ignored.
                if (available.y > 0f) {
                    scope.launch {
                        // Let the toolbar follow the remaining downward fling velocity
                        toolbarState.scrollTopLimitReached =
                            lazyListState.firstVisibleItemIndex == 0 && lazyListState.firstVisibleItemScrollOffset == 0
                        // The decay reports an accumulated value, so the previous value is kept to
                        // turn it into per-frame deltas.
                        var lastValue = 0f
                        AnimationState(
                            initialValue = 0f,
                            initialVelocity = available.y
                        ).animateDecay(exponentialDecay()) {
                            // If the animation reports 0, 14, 24 and 30, scrollOffset drops by 14,
                            // then 10, then 6. This matches the sign rule of onPreScroll for
                            // downward movement.
                            val delta = value - lastValue
                            lastValue = value
                            toolbarState.scrollOffset -= delta
                        }
                    }
                }

                // The animation runs in its own coroutine, so this returns at once without waiting
                // for it and reports no velocity consumed by this connection.
                return super.onPostFling(consumed, available)
            }
        }
    }

    Box(
        modifier = modifier
            .nestedScroll(nestedScrollConnection)
            .pointerInput(Unit) {
                // cancelChildren cancels every coroutine launched in scope, and in this file those
                // are only the fling animations.
                detectTapGestures(
                    // A touch stops any running toolbar fling
                    onPress = { scope.coroutineContext.cancelChildren() }
                )
            }
    ) {
        // Content sits inside the Box, so its scrolls travel up through the nested scroll
        // connection.
        content()
    }
}


/**
 * Every preview uses the same arrangement: a toolbar Box sized to toolbarState.height and shifted
 * by offset, with the list shifted below it by height plus offset.
 */
@Preview
@Composable
private fun ScrollStatePreview() {
    val density = LocalDensity.current
    // Heights are converted to pixels before reaching the state. This range starts at 0, unlike
    // the last two previews.
    val toolbarState = rememberToolbarScrollState(
        heightRange = IntRange(
            density.roundToPx(0.dp),
            density.roundToPx(56.dp)
        )
    )
    val state = rememberLazyListState()
    CollapsingToolbarLayout(
        toolbarState = toolbarState,
        modifier = androidx.compose.ui.Modifier.fillMaxSize(),
        lazyListState = state
    ) {
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .height(
                    with(LocalDensity.current) {
                        // Read during composition, so each height change recomposes this Box.
                        // Offset is read inside graphicsLayer and only updates the layer.
                        toolbarState.height.toDp()
                    }
                )
                .graphicsLayer {
                    translationY = toolbarState.offset
                }
        ) {
            Text(
                text = "ScrollState",
                fontSize = 20.sp,
                color = Color.White
            )
        }
        val modifier = androidx.compose.ui.Modifier
            .graphicsLayer {
                // Places the list at the toolbar's visible bottom edge. At density 3, with height
                // 168px and offset -60, the list starts at 108px.
                translationY = toolbarState.height + toolbarState.offset
            }

        Column(modifier = modifier) {
            LazyColumn(modifier = androidx.compose.ui.Modifier.fillMaxSize(), state = state) {
                items(100) {
                    androidx.compose.material3.Text(
                        text = it.toString(), modifier = androidx.compose.ui.Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun EnterAlwaysStatePreview() {
    val density = LocalDensity.current
    // Same arrangement with the enter-always state and the same 0 to 56dp range.
    val toolbarState = rememberToolbarEnterAlwaysState(
        heightRange = IntRange(
            density.roundToPx(0.dp),
            density.roundToPx(56.dp)
        )
    )
    val state = rememberLazyListState()
    CollapsingToolbarLayout(
        toolbarState = toolbarState,
        modifier = androidx.compose.ui.Modifier.fillMaxSize(),
        lazyListState = state
    ) {
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .height(
                    with(LocalDensity.current) {
                        toolbarState.height.toDp()
                    }
                )
                .graphicsLayer {
                    translationY = toolbarState.offset
                }
        ) {
            Text(
                text = "EnterAlwaysState",
                fontSize = 20.sp,
                color = Color.White
            )
        }
        val modifier = androidx.compose.ui.Modifier
            .graphicsLayer {
                translationY = toolbarState.height + toolbarState.offset
            }
        Column(modifier = modifier) {
            LazyColumn(modifier = androidx.compose.ui.Modifier.fillMaxSize(), state = state) {
                items(100) {
                    androidx.compose.material3.Text(
                        text = it.toString(), modifier = androidx.compose.ui.Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun EnterAlwaysCollapsedStatePreview() {
    val density = LocalDensity.current
    // The range has a non-zero lower bound of 56dp; at density 3 it spans 168 to 324px.
    val toolbarState = rememberToolbarEnterAlwaysCollapsedState(
        heightRange = IntRange(
            density.roundToPx(56.dp),
            density.roundToPx(108.dp)
        )
    )
    val state = rememberLazyListState()
    CollapsingToolbarLayout(
        toolbarState = toolbarState,
        modifier = androidx.compose.ui.Modifier.fillMaxSize(),
        lazyListState = state
    ) {
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .background(Color.Black)
                .height(
                    with(LocalDensity.current) {
                        toolbarState.height.toDp()
                    }
                )
                .graphicsLayer {
                    translationY = toolbarState.offset
                }
        ) {
            Text(
                text = "EnterAlwaysCollapsedState",
                fontSize = 20.sp,
                color = Color.White
            )
        }
        val modifier = androidx.compose.ui.Modifier
            .graphicsLayer {
                // Same placement rule as the other previews, so the list follows the toolbar's
                // bottom edge within this taller range.
                translationY = toolbarState.height + toolbarState.offset
            }

        Column(modifier = modifier) {
            LazyColumn(modifier = androidx.compose.ui.Modifier.fillMaxSize(), state = state) {
                items(100) {
                    androidx.compose.material3.Text(
                        text = it.toString(), modifier = androidx.compose.ui.Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun ExitUntilCollapsedStatePreview() {
    val density = LocalDensity.current
    // Same arrangement as the enter-always-collapsed preview, using the exit-until-collapsed state
    // and the same 56 to 108dp range.
    val toolbarState = rememberToolbarExitUntilCollapsed(
        heightRange = IntRange(
            density.roundToPx(56.dp),
            density.roundToPx(108.dp)
        )
    )
    val state = rememberLazyListState()
    CollapsingToolbarLayout(
        toolbarState = toolbarState,
        modifier = androidx.compose.ui.Modifier.fillMaxSize(),
        lazyListState = state
    ) {
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .background(Color.Black)
                .height(
                    with(LocalDensity.current) {
                        toolbarState.height.toDp()
                    }
                )
                .graphicsLayer {
                    translationY = toolbarState.offset
                }
        ) {
            Text(
                text = "ExitUntilCollapsedState",
                fontSize = 20.sp,
                color = Color.White
            )
        }
        val modifier = androidx.compose.ui.Modifier
            .graphicsLayer {
                translationY = toolbarState.height + toolbarState.offset
            }

        Column(modifier = modifier) {
            LazyColumn(modifier = androidx.compose.ui.Modifier.fillMaxSize(), state = state) {
                items(100) {
                    androidx.compose.material3.Text(
                        text = it.toString(), modifier = androidx.compose.ui.Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    )
                }
            }
        }
    }
}
