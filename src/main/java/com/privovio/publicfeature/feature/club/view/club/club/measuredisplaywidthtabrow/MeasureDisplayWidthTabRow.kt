/*
 * Lays out a row of tabs that share the display width equally when they fit and scroll
 * horizontally when they don't. The row measures each tab at its natural width plus horizontal
 * padding and compares the sum with Display.width. It then builds one ShamTabPosition per tab,
 * which it uses to place per-tab backgrounds, the tabs themselves, a divider and an indicator. In
 * scroll mode it also passes those positions and the selected index to a ShamScrollableTabData.
 * tabIndicatorOffset turns one ShamTabPosition into an animated offset and width for an indicator.
 */
package com.privovio.publicfeature.feature.club.view.club.club.measuredisplaywidthtabrow

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Surface
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.view.club.club.Display
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Scroll animation for the tab row.
 *
 * Uses a [tween] animation in order to create a fast decelerated scrolling effect.
 */
internal val ScrollableTabRowScrollSpec: AnimationSpec<Float> =
    tween(
        durationMillis = 250,
        easing = FastOutSlowInEasing
    )

/**
 * Renders the tab row inside a Surface, using a SubcomposeLayout so tabs can be measured once,
 * optionally recomposed at a fixed width, and then placed together with their backgrounds, divider
 * and indicator.
 */
@Composable
fun MeasureDisplayWidthTabRow(
    // The index of the currently selected tab
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    // The background color for the TabRow
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    // The preferred content color provided by this TabRow to its children.
    // Defaults to either the matching content color for [backgroundColor], or if [backgroundColor]
    // is not a color from the theme, this will keep the same value set above this TabRow.
    contentColor: Color = contentColorFor(backgroundColor),
    // the padding of the TabRow's children
    edgePadding: PaddingValues = PaddingValues(horizontal = TabRowDefaults.ScrollableTabRowPadding),
    // The indicator that represents which tab index is currently being selected
    indicator: @Composable (tabPositions: List<ShamTabPosition>) -> Unit = @Composable { tabPositions ->
        TabRowDefaults.Indicator(
            Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex])
        )
    },
    // A divider displayed at the bottom of the TabRow
    divider: @Composable () -> Unit = @Composable {},
    // tab 左右留白
    tabHorizontalPadding: Dp = 10.dp,
    // 是否強制滑動
    isForceScrollable: Boolean = false,
    // Drawn behind each tab
    tabBackground: @Composable ((ShamTabPosition) -> Unit) = {
    },
    // The tabs to be displayed in the TabRow, typically TabRow is a Row of Tab components
    tabs: @Composable () -> Unit
) {
    // Every ripple alpha is zero, so tabs inside this row show no visible ripple on press.
    CompositionLocalProvider(
        LocalRippleConfiguration provides RippleConfiguration(
            Color.Unspecified,
            RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f)
        )
    ) {
        val scrollState = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()
        // Keyed on the scroll state and coroutine scope, so the same ShamScrollableTabData object
        // is kept across recompositions while both stay the same.
        val scrollableTabData = remember(scrollState, coroutineScope) {
            ShamScrollableTabData(scrollState, coroutineScope)
        }
        // Compared against pixel widths below, so it is treated as a pixel count.
        val displayWidth = Display.width.roundToInt()

        Surface(
            modifier = modifier,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            SubcomposeLayout(
                Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.CenterStart)
                    .horizontalScroll(scrollState)
                    .selectableGroup()
                    .clipToBounds()
            )
            { constraints ->

                val startPaddingPx = edgePadding.calculateStartPadding(layoutDirection).roundToPx()
                // Edge padding is converted to whole pixels once per measure pass; horizontal
                // padding counts toward the row width, while vertical padding only adds to the
                // layout height.
                val endPaddingPx = edgePadding.calculateEndPadding(layoutDirection).roundToPx()
                val totalVerticalPaddingPx =
                    (edgePadding.calculateTopPadding() + edgePadding.calculateBottomPadding()).roundToPx()
                // The sum starts with both edge paddings, so the fit test covers them. For
                // example, 52 + 52 padding plus three tabs of 140 gives 524.
                var totalTabWidth = startPaddingPx + endPaddingPx
                var tabRowHeightPx = 0
                val tabPlaceables = subcompose(TabSlots.OriginalTabs, tabs)
                    .map {
                        // This first pass measures each tab at its natural size, using the
                        // incoming constraints unchanged.
                        val placeable = it.measure(constraints)
                        // Each tab is counted with tabHorizontalPadding on both sides. A 100 px
                        // tab with 10.dp padding at density 2 counts as 140 px.
                        val width =
                            placeable.width + tabHorizontalPadding.roundToPx() * 2

                        totalTabWidth += width
                        // The row height is the tallest tab's natural height; vertical edge
                        // padding is added only when the layout size is set.
                        tabRowHeightPx = max(tabRowHeightPx, placeable.height)
                        placeable
                    }

                // With isForceScrollable false, the row scrolls only when the padded total exceeds
                // the display width. For example, 524 against 1080 keeps the equal-width mode.
                val isScrollable = isForceScrollable || totalTabWidth > displayWidth
                // From here, `tabs` names the placeables to place, not the composable lambda
                // parameter.
                val (tabs, tabPositions) =
                    if (isScrollable) {
                        val startX = startPaddingPx

                        // Positions run left to right from the start padding. With start padding
                        // 52 and slots of 140, the lefts are 52, 192 and 332.
                        var seed = startX
                        tabPlaceables to tabPlaceables.mapIndexed { _, tab ->
                            val length = tab.width + tabHorizontalPadding.roundToPx() * 2
                            val positionX = seed
                            seed += length

                            // Here width is the padded slot, while contentLeft and contentWidth
                            // describe the unpadded tab inside it.
                            ShamTabPosition(
                                left = positionX.toDp(),
                                width = length.toDp(),
                                height = tab.height.toDp(),
                                contentLeft = (positionX + tabHorizontalPadding.roundToPx()).toDp(),
                                contentWidth = tab.width.toDp()
                            )
                        }
                    } else {
                        // In equal-width mode the row takes exactly the display width, and edge
                        // padding is not applied.
                        totalTabWidth = displayWidth
                        // An empty tab list divides by 1 instead of 0. Integer division drops the
                        // remainder: 1080 across 7 tabs gives slots of 154 px, covering 1078.
                        val tabWidth = displayWidth / (if (tabPlaceables.isEmpty()) 1 else tabPlaceables.size)

                        // The tabs are subcomposed a second time under a separate slot, so they
                        // can be measured at the fixed slot width without reusing the first
                        // measurement.
                        val resizeTabs =
                            subcompose(TabSlots.ResizeTabs, tabs)
                                .map {
                                    it.measure(
                                        constraints.copy(
                                            minWidth = tabWidth,
                                            maxWidth = tabWidth
                                        )
                                    )
                                }

                        // Here positions start at 0 rather than at the start padding.
                        var seed = 0
                        val positions =
                            resizeTabs.zip(tabPlaceables).map { pair ->
                                val length = pair.first.width

                                val positionX = seed
                                seed += length

                                // This centres the natural content inside the slot: a 270 px slot
                                // holding 120 px of content gives an offset of 75.
                                val offsetHorizontal = (length - pair.second.width) / 2
                                ShamTabPosition(
                                    left = positionX.toDp(),
                                    width = pair.first.width.toDp(),
                                    height = pair.first.height.toDp(),
                                    contentLeft = (positionX + offsetHorizontal).toDp(),
                                    contentWidth = pair.second.width.toDp()
                                )
                            }
                        resizeTabs to positions
                    }

                // The width is either the padded sum or the display width, and the height is the
                // tallest tab plus the vertical edge padding.
                layout(
                    totalTabWidth,
                    tabRowHeightPx + totalVerticalPaddingPx
                ) {


                    // All backgrounds are subcomposed as one slot. The index of each resulting
                    // measurable selects its position, which assumes each tabBackground call emits
                    // exactly one layout node.
                    subcompose(TabSlots.TabsBackground) {
                        // Each background is measured with the row's incoming constraints, not the
                        // slot size, and is placed at its slot's left edge at y 0.
                        tabPositions.forEach { tabBackground(it) }
                    }
                        .forEachIndexed { index, measurable ->
                            measurable
                                .measure(constraints)
                                .place(tabPositions[index].left.roundToPx(), 0)
                        }

                    if (isScrollable) {
                        // Place tabs
                        tabs.zip(tabPositions).map {
                            // Scroll-mode placeables are measured at their natural width, so they
                            // go to contentLeft, which is inside the padding.
                            it.first.place(it.second.contentLeft.roundToPx(), 0)
                        }
                        // measure divider
                        subcompose(TabSlots.Divider, divider).forEach { measurable ->
                            val placeable = measurable
                                .measure(
                                    constraints
                                        .copy(
                                            minWidth = totalTabWidth,
                                            maxWidth = totalTabWidth
                                        )
                                )
                            // The divider's bottom edge lines up with the bottom of the tallest
                            // tab, not with the bottom of the vertical padding.
                            placeable.placeRelative(
                                0,
                                tabRowHeightPx - placeable.height
                            )
                        }
                        // measure indicator
                        subcompose(TabSlots.Indicator) {
                            // The indicator is given every position and a fixed box the size of
                            // the whole row, so it can offset itself, for example with
                            // tabIndicatorOffset.
                            indicator(tabPositions)
                        }
                            .forEach { measurable ->
                                measurable
                                    .measure(
                                        Constraints.fixed(
                                            totalTabWidth,
                                            tabRowHeightPx
                                        )
                                    )
                                    .placeRelative(0, 0)
                            }

                        // Report the laid-out tab positions to the scroll data
                        scrollableTabData.onLaidOut(
                            density = this@SubcomposeLayout,
                            edgeOffset = startPaddingPx + endPaddingPx,
                            tabPositions = tabPositions,
                            selectedTab = selectedTabIndex
                        )
                    } else {

                        // Place tabs
                        tabs.zip(tabPositions).map {
                            // Resized tabs already fill their slot, so they go to the slot's left
                            // edge; their content is centred by the tab's own layout, not by this
                            // code.
                            it.first.place(it.second.left.roundToPx(), 0)
                        }

                        // measure divider
                        subcompose(TabSlots.Divider, divider).forEach { measurable ->
                            val placeable = measurable
                                .measure(
                                    constraints
                                        .copy(
                                            minWidth = totalTabWidth,
                                            maxWidth = totalTabWidth
                                        )
                                )
                            // The divider placement is the same as in scroll mode, over the full
                            // display width.
                            placeable.placeRelative(
                                0,
                                tabRowHeightPx - placeable.height
                            )
                        }
                        // measure indicator
                        subcompose(TabSlots.Indicator) {
                            // The indicator gets the equal-width positions, whose lefts start at
                            // 0.
                            indicator(tabPositions)
                        }.forEach {
                            // The indicator is measured to fill the whole row box, matching the
                            // scroll branch.
                            it.measure(Constraints.fixed(totalTabWidth, tabRowHeightPx)).placeRelative(0, 0)
                        }
                    }
                }
            }
        } // Surface
    }
}


/**
 * A Modifier that offsets the ShamTabRow indicator by dynamically animating its offset and width.
 *
 * @param currentTabPosition [ShamTabPosition] of the currently selected tab.
 * @param padding the padding taken off the indicator on both sides.
 * @param durationMillis the duration in milliseconds for the indicator to move from one position
 * to another. Defaults to 250.
 * @param indicatorMode the indicator mode of how to fit the indicator.
 */
fun Modifier.tabIndicatorOffset(
    currentTabPosition: ShamTabPosition,
    padding: Dp = 0.dp,
    durationMillis: Int = 250,
    indicatorMode: IndicatorMode = IndicatorMode.FILL_PARENT,
): Modifier = composed {
    // Both modes animate the offset and the width separately with the same tween, so a selection
    // change slides and resizes the indicator together.
    val animatedOffsetAndWidth = when (indicatorMode) {
        IndicatorMode.WARP_CONTENT -> {
            // WARP_CONTENT follows the unpadded tab content. For example, contentWidth 60.dp with
            // padding 4.dp gives a 52.dp indicator starting 4.dp after contentLeft.
            val currentTabWidth by animateDpAsState(
                targetValue = currentTabPosition.contentWidth - padding * 2,
                animationSpec = tween(durationMillis, easing = LinearOutSlowInEasing)
            )
            val indicatorOffset by animateDpAsState(
                targetValue = currentTabPosition.contentLeft + padding,
                animationSpec = tween(durationMillis, easing = LinearOutSlowInEasing)
            )
            indicatorOffset to currentTabWidth
        }
        IndicatorMode.FILL_PARENT -> {
            // FILL_PARENT follows the whole slot, including tabHorizontalPadding in scroll mode.
            val currentTabWidth by animateDpAsState(
                targetValue = currentTabPosition.width - padding * 2,
                animationSpec = tween(durationMillis, easing = LinearOutSlowInEasing)
            )
            val indicatorOffset by animateDpAsState(
                targetValue = currentTabPosition.left + padding,
                animationSpec = tween(durationMillis, easing = LinearOutSlowInEasing)
            )
            indicatorOffset to currentTabWidth
        }
    }

    // fillMaxWidth with wrapContentSize(BottomStart) pins the indicator to the bottom-left of the
    // box it is given. The offset and width then move and size it horizontally.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = animatedOffsetAndWidth.first)
        .width(animatedOffsetAndWidth.second)
}
